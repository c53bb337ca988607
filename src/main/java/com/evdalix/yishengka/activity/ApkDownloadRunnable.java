/*
 * Runs an HTTP download on whichever thread executes it, passing the stored request and target
 * path to HttpDownloader. Progress and results go to the static RootBindingActivity.handler, not
 * to the handler field.
 */
package com.evdalix.yishengka.activity;

import com.evdalix.yishengka.exception.NetworkException;
import com.evdalix.yishengka.net.HttpDownloader;

import org.apache.http.client.methods.HttpGet;

final class ApkDownloadRunnable implements Runnable {

    final RootBindingHandler handler;

    private final HttpGet request;

    private final String path;

    ApkDownloadRunnable(RootBindingHandler handler, HttpGet request, String path) {
        this.handler = handler;
        this.request = request;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            // A NetworkException is printed and swallowed, so run never propagates a download
            // failure to its thread.
            HttpDownloader.download(this.request, this.path, RootBindingActivity.handler);
        } catch (NetworkException e) {
            e.printStackTrace();
        }
    }

}
