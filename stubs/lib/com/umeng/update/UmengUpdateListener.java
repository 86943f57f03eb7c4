/*
 * Stand-in for Umeng's update listener (com.umeng.update, not served by any registry). The app calls
 * it itself with the answer of its own update server: status 0 update, 1 none, 3 time out.
 */
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
