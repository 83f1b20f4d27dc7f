/*
 * One-method interface that hands back a list of inbox data.
 */
package info.mobile.gic.models;

import java.util.List;

public interface InboxCallback {
    void inboxDone(List<InboxData> inboxData);
}
