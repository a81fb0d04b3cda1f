/*
 * Holds one file path. It is Serializable so that lists of it travel in Intent extras, and its
 * equality is identity because equals is not overridden.
 */
package lupin.jietu.picedit.entity;

import java.io.Serializable;

/** One picture, video or audio file on the device. */
public class MediaModel implements Serializable {
    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
