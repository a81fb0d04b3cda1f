/*
 * Activity result contract for the picker. createIntent puts the parameter under
 * PickerMediaActivity.PARAMETER, and parseResult turns the returned code and extras into a
 * PickerMediaResutl.
 */
package lupin.jietu.picedit.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

import lupin.jietu.picedit.activty.PickerMediaActivity;
import lupin.jietu.picedit.entity.MediaModel;
import lupin.jietu.picedit.entity.PickerMediaParameter;
import lupin.jietu.picedit.entity.PickerMediaResutl;

/** Opens the media picker and reads its answer. */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResutl> {
    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        return new Intent(context, PickerMediaActivity.class).putExtra(PickerMediaActivity.PARAMETER, input);
    }

    @Override
    @SuppressWarnings("unchecked")
    public PickerMediaResutl parseResult(int resultCode, Intent intent) {
        // A missing Intent gives an unconfirmed, empty result with request code -1.
        if (intent == null) {
            return new PickerMediaResutl(false, -1, new ArrayList<>());
        }
        ArrayList<MediaModel> media = (ArrayList<MediaModel>) intent.getSerializableExtra(PickerMediaActivity.RESULT);
        // A result counts as confirmed only for RESULT_OK with a list. A back press returns
        // RESULT_CANCELED with just the request code, so it comes out unconfirmed and empty, with
        // the original request code.
        return new PickerMediaResutl(resultCode == Activity.RESULT_OK && media != null,
                intent.getIntExtra(PickerMediaActivity.REQUEST_CODE, -1), media == null ? new ArrayList<>() : media);
    }
}
