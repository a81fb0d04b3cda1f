/*
 * Builder-style request for the media picker. Each setter returns this so calls chain, and the
 * whole object travels as a Serializable extra. Defaults are one picture, min and max 1, and
 * request code 0.
 */
package lupin.jietu.picedit.entity;

import java.io.Serializable;

/** What the media picker is asked for: the kind of media and how many of it, at least min, at most max. */
public class PickerMediaParameter implements Serializable {
    /**
     * These values index the picker's URIS and TITLES arrays, so their numbering must stay 0 to 2.
     */
    public static final int PICTURE = 0, VIDEO = 1, AUDIO = 2;

    private int type = PICTURE;
    private int max = 1;
    private int min = 1;
    private int requestCode;

    public PickerMediaParameter picture() {
        type = PICTURE;
        return this;
    }

    public PickerMediaParameter video() {
        type = VIDEO;
        return this;
    }

    public PickerMediaParameter audio() {
        type = AUDIO;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getType() {
        return type;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
