package com.norvovio.mehndidesignartvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the host does for the tests and the start: runs the main loop, writes search pages, draws screens. */
public final class Host {

    public static final File ASSETS = new File("src/main/assets");

    private Host() {
    }

    /** Runs the main looper while background tasks work, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for the given time, so that background loads and posted work finish. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Writes a search-format page of videos, or playlists where a title holds "Playlist"; ids are made from the titles. */
    public static void page(File folder, String name, String... titles) throws Exception {
        StringBuilder items = new StringBuilder();
        for (String title : titles) {
            String id = Integer.toHexString(title.hashCode());
            String kind = title.contains("Playlist") ? "playlistId" : "videoId";
            items.append(items.length() == 0 ? "" : ",").append("{\"id\":{\"" + kind + "\":\"").append(id)
                    .append("\"},\"snippet\":{\"publishedAt\":\"2022-01-01T00:00:00Z\",\"channelId\":\"UCtest\",")
                    .append("\"title\":\"").append(title).append("\",\"description\":\"d\",\"thumbnails\":{")
                    .append("\"default\":{\"url\":\"https://i.ytimg.com/vi/").append(id).append("/default.jpg\"},")
                    .append("\"medium\":{\"url\":\"https://i.ytimg.com/vi/").append(id).append("/mqdefault.jpg\"}},")
                    .append("\"channelTitle\":\"Test Channel\"}}");
        }
        folder.mkdirs();
        Files.write(new File(folder, name).toPath(),
                ("{\"items\":[" + items + "]}").getBytes(StandardCharsets.UTF_8));
    }

    /** The titles of a list's rows, scrolled into view one by one as a user would. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            titles.add(((TextView) row.findViewById(R.id.name)).getText().toString());
        }
        return titles;
    }

    public static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Draws the activity's window to target/screens/<name>.png. */
    public static File shoot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
