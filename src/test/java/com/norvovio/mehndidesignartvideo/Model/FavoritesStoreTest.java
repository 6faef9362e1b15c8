/*
 * Checks the favorites table by writing through DBManager and reading through DatabaseHelper.
 * Robolectric gives each test a fresh application and database, so the second test starts with an
 * empty table.
 */
package com.norvovio.mehndidesignartvideo.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesStoreTest {

    @Test
    public void savedVideosComeBackNewestFirstOnceEachAndCanBeRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        DBManager dbManager = new DBManager(context).open();
        // The arguments map to video id, channel id, category, title, channel title, image url and
        // position, as the getter checks below show.
        dbManager.insert("vidA", "chA", "Rose Mehndi Design", "Rose one", "Channel A", "https://i/a.jpg", "4");
        dbManager.insert("vidB", "chB", "Eid Mehndi Design", "Eid one", "Channel B", "https://i/b.jpg", "13");
        // Saving vidA again still leaves two rows, and vidA stays second. A repeat save neither
        // adds a row nor moves the video to the top.
        dbManager.insert("vidA", "chA", "Rose Mehndi Design", "Rose one", "Channel A", "https://i/a.jpg", "4");
        dbManager.close();

        DatabaseHelper db = new DatabaseHelper(context);
        List<ListItem> songs = db.getAllSongs();
        assertEquals(2, songs.size());
        ListItem newest = songs.get(0);
        assertEquals("vidB", newest.getVideoid());
        assertEquals("chB", newest.getChannelid());
        assertEquals("Eid Mehndi Design", newest.getCategory());
        assertEquals("Eid one", newest.getTitle());
        assertEquals("Channel B", newest.getChanneltitle());
        // The image url given at insert comes back through getUrl, and the last argument, "13",
        // comes back through getPosition.
        assertEquals("https://i/b.jpg", newest.getUrl());
        assertEquals("13", newest.getPosition());
        assertEquals("vidA", songs.get(1).getVideoid());

        assertTrue(db.CheckIsDataAlreadyInDBorNot("vidA"));
        // open returns the manager itself, so the delete is chained onto reopening it after the
        // earlier close.
        dbManager.open().deletebyId("vidA");
        dbManager.close();
        assertFalse(db.CheckIsDataAlreadyInDBorNot("vidA"));
        assertEquals(1, db.getAllSongs().size());
    }

    @Test
    public void theHelperSavesAFavoriteOfItsOwn() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The helper's own insert takes one argument fewer than DBManager's. Here the last
        // argument is null, and the row still reads back with its title.
        db.insert("vidC", "chC", "Rose Mehndi Design", "Saved by the helper", "Channel C", null);
        List<ListItem> songs = db.getAllSongs();
        assertEquals(1, songs.size());
        assertEquals("Saved by the helper", songs.get(0).getTitle());
        assertTrue(db.CheckIsDataAlreadyInDBorNot("vidC"));
    }
}
