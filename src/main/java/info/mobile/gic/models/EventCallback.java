/*
 * One-method interface that hands back a list of event data.
 */
package info.mobile.gic.models;

import java.util.List;

public interface EventCallback {
    void done(List<EventData> eventData);
}
