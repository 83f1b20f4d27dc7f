/*
 * One-method interface that hands back a list of devotional data.
 */
package info.mobile.gic.models;

import java.util.List;

public interface DevotionalCallback {
    void devotionDone(List<DevotionalData> devotionalData);
}
