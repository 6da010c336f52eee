/*
 * Callback through which the list adapter reports the position of a tapped row.
 */
package obtarel.dstv.remotecontrol.Interface;

public interface OBTAREL_RemoteInterface {
    void onRemoteItemClick(int position);
}
