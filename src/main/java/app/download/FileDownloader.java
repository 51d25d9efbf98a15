/*
 * Downloads a URL to a file with OkHttp and reports the result through a listener. download()
 * queues the request and returns at once. The response callback streams the body to disk in 2 KB
 * chunks, reporting a percentage after each chunk, then calls onSuccess, or onError on any
 * failure.
 */
package app.download;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {
    public static FileDownloader instance;

    public interface DownloadListener {
        // 下载成功
        void onSuccess();

        // 下载进度
        void onProgress(int percent);

        // 下载失败
        void onError();
    }

    /**
     * One client per downloader, shared by every download() call made on it.
     */
    public final OkHttpClient client;

    public FileDownloader() {
        client = new OkHttpClient();
    }

    public void download(final String url, final String filePath, final String fileName, final DownloadListener listener) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        Call call = client.newCall(request);
        // enqueue runs the request on OkHttp's own background threads, so each listener method is
        // called off the calling thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers network-level failures where no response arrived at all.
                listener.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    // Non-2xx status codes are reported as errors and nothing is written to disk.
                    if (!response.isSuccessful()) {
                        response.close();
                        listener.onError();
                        return;
                    }
                    is = response.body().byteStream();
                    //得到需要下载的文件总大小
                    long total = response.body().contentLength();
                    File file = new File(filePath, fileName);
                    // Replaces any existing file of that name; the directory in filePath must
                    // already exist, or this throws and onError is called.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    // 循环，下载文件
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // 计算下载百分比
                        int percent = (int) (sum * 1.0f / total * 100);
                        listener.onProgress(percent);
                    }
                    fos.flush();
                    listener.onSuccess();
                } catch (Exception e) {
                    listener.onError();
                } finally {
                    // Each stream is closed in its own try, so a failed close of one stream
                    // neither stops the other close nor changes the outcome already reported.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
}
