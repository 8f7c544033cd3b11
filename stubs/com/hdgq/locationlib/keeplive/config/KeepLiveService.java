// Stand-in for the keep-alive part of the national freight-tracking SDK (com.hdgq.locationlib,
// not served), written from the project's calls.
package com.hdgq.locationlib.keeplive.config;

/**
 * Told when the kept-alive work runs and when it stops.
 */
public interface KeepLiveService {

    void onWorking();

    void onStop();
}
