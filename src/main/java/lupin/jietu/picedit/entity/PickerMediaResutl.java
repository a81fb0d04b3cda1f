/*
 * Plain holder filled by PickerMediaContract.parseResult, where resultData is never null: it is an
 * empty list when nothing came back.
 */
package lupin.jietu.picedit.entity;

import java.util.ArrayList;

/** The media picker's answer: whether the user confirmed, and the media picked, in the order picked. */
public class PickerMediaResutl {
    /**
     * True only for a confirmed result that carried a media list.
     */
    private final boolean picker;
    private final int requestCode;
    private final ArrayList<MediaModel> resultData;

    public PickerMediaResutl(boolean picker, int requestCode, ArrayList<MediaModel> resultData) {
        this.picker = picker;
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    public boolean isPicker() {
        return picker;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
