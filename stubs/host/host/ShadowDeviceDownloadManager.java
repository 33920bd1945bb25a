/*
 * Stand-in for the device's download service behind android.app.DownloadManager: Robolectric's
 * shadow only records the requests; this one also fetches each request's uri into its destination
 * on a thread of its own, marks the download successful (or failed) and broadcasts
 * ACTION_DOWNLOAD_COMPLETE, as the device does.
 */
package host;

import android.app.DownloadManager;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@Implements(DownloadManager.class)
public class ShadowDeviceDownloadManager extends ShadowDownloadManager {

	@Implementation
	@Override
	protected long enqueue(DownloadManager.Request request) {
		final long id = super.enqueue(request);
		final ShadowRequest download = Shadow.extract(request);
		download.setStatus(DownloadManager.STATUS_RUNNING);
		new Thread(() -> {
			int status = DownloadManager.STATUS_FAILED;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(download.getUri().toString()).openConnection();
				if (connection.getResponseCode() == 200) {
					File file = new File(download.getDestination().getPath());
					file.getParentFile().mkdirs();
					try (InputStream in = connection.getInputStream()) {
						long size = Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
						download.setTotalSize(size);
						download.setBytesSoFar(size);
					}
					status = DownloadManager.STATUS_SUCCESSFUL;
				}
			} catch (IOException e) {
				// stays failed
			}
			download.setStatus(status);
			RuntimeEnvironment.getApplication().sendBroadcast(
					new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		}).start();
		return id;
	}
}
