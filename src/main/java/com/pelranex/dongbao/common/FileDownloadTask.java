/*
 * Downloads one URL to a file on an AsyncTask worker thread and reports to a DownloadListener on
 * the UI thread. download runs in the background and signals through publishProgress with one
 * value per call: 0 before reading, the running byte count while the length is known, the final
 * count, or -1 once an exception has been stored in error. reportProgress maps these values to
 * onStart, onUpdate or onError. After execution ends, finish decides from the shared counters
 * whether to call onEnd. Cancelling the task calls onCancel.
 */
package com.pelranex.dongbao.common;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public  class FileDownloadTask
        extends AsyncTask<Integer, Object, Object> {

    private Exception error;
    private int contentLength = 0;
    private int downloadedBytes = 0;
    private String cookie = "";

    private String url;
    private String filePath;
    private DownloadListener listener;

    public interface DownloadListener {
        void onStart(int contentLength);
        void onUpdate(int downloadedBytes);
        void onEnd();
        void onError(Exception e);

        void onCancel();
    }

    /**
     * FileDownloadTask
     * @param url
     *        Download URL for file
     * @param filePath
     *        Path where the downloaded file should be stored, e.g. "/mnt/sdcard/somedir/file.zip"
     * @param listener
     *        Handler for success/error of the download operation.
     */
    public FileDownloadTask(String url, String filePath, DownloadListener listener) {
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
    }


    @Override
    protected Object doInBackground(Integer ... x) {
        return download(x);
    }

    protected String download(Integer ... x) {

        URLConnection con = null;
        InputStream inStream = null;
        OutputStream outStream = null;

        // A 4 KB read buffer. A read may fill only part of it, so only r bytes are written each
        // time.
        byte[] buf = new byte[4 * 1024];

        try {
            con = new URL(url).openConnection();
            con.setRequestProperty("Cookie", cookie);
            con.setReadTimeout(50 * 1000);
            con.setConnectTimeout(5000);
            inStream = con.getInputStream();

            // getContentLength returns -1 when the length is unknown; that value selects the
            // second loop and suppresses onUpdate.
            contentLength = con.getContentLength();

            File outFile = new File(filePath);
            outFile.createNewFile();
            outStream = new FileOutputStream(outFile);

            downloadedBytes = 0;
            // Sent as Integer[] so that the array reaching onProgressUpdate keeps that runtime
            // type and the cast there succeeds. A value of 0 triggers onStart.
            publishProgress(new Integer[]{downloadedBytes});

            if (contentLength != -1) {

                // The loop stops once the announced length has been read, which makes
                // contentLength == downloadedBytes, the condition finish treats as success.
                while (downloadedBytes < contentLength) {

                    int r = inStream.read(buf);
                    outStream.write(buf, 0, r);
                    downloadedBytes += r;

                    publishProgress(new Integer[]{downloadedBytes});
                }
            } else {

                // Without a length, reading continues until read returns 0 or -1, and no progress
                // is reported until the final count.
                int r = inStream.read(buf);

                while (r > 0) {
                    outStream.write(buf, 0, r);
                    downloadedBytes += r;
                    r = inStream.read(buf);
                }
            }

            outStream.flush();

            publishProgress(new Integer[]{downloadedBytes});

        } catch (Exception e) {
            this.error = e;
            // -1 is the error signal. error is stored before publishing, so onError receives it
            // when the update is delivered.
            publishProgress(new Integer[]{-1});
        } finally {
            try {
                if (inStream != null)
                    inStream.close();
                if (outStream != null)
                    outStream.close();
            } catch (IOException e) {
                // A failure while closing is reported as an error too, even after all bytes have
                // arrived.
                this.error = e;
                publishProgress(new Integer[]{-1});
            }
        }

        // Always returns null; finish judges success from the counters, not from this return
        // value.
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // listener is called here and in the progress callbacks without a null check, so it must
        // be non-null.
        listener.onCancel();
    }

    @Override
    protected void onPostExecute(Object obj) {
        finish((String) obj);
    }

    protected void finish(String path) {
        super.onPostExecute(path);

        // Success only if every announced byte arrived and at least one did; an unknown length
        // counts as success when no error occurred.
        if (contentLength == downloadedBytes && downloadedBytes != 0) {
            listener.onEnd();
        } else if (contentLength == -1 && error == null) {
            listener.onEnd();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected void onProgressUpdate(Object ... obj) {
        reportProgress((Integer[]) obj);
    }
    protected void reportProgress(Integer ... x) {
        super.onProgressUpdate(x);

        if (x[0] == 0) {
            listener.onStart(contentLength);
        } else if (x[0] == -1) {
            listener.onError(error);
        } else if (contentLength != -1) {
            listener.onUpdate(x[0]);
        }
    }

}
