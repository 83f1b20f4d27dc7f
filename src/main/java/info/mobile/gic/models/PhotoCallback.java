/*
 * One-method interface that hands back a list of photo data.
 */
package info.mobile.gic.models;

import java.util.List;

public interface PhotoCallback {
    void done(List<PhotoData> photoData);
}
