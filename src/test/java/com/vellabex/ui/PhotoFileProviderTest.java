/*
 * Checks PhotoFileProvider, set up at the authority of its CONTENT_URI. After creation a
 * padmavati.jpg file exists in the app's files directory. getType answers image/jpeg for names
 * ending in .jpg or .jpeg and null for .png. Opening padmavati.jpg for reading through the content
 * resolver throws FileNotFoundException.
 */
package com.vellabex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class PhotoFileProviderTest {

    @Test
    public void createsItsFileTypesJpegAndNeverHandsItOut() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Robolectric's setup runs the provider's onCreate, and the file check below depends on
        // that having happened.
        PhotoFileProvider provider = Robolectric.setupContentProvider(PhotoFileProvider.class,
                PhotoFileProvider.CONTENT_URI.getAuthority());

        assertTrue(new File(application.getFilesDir(), "padmavati.jpg").exists());
        assertEquals("image/jpeg", provider.getType(Uri.withAppendedPath(PhotoFileProvider.CONTENT_URI, "a.jpg")));
        assertEquals("image/jpeg", provider.getType(Uri.withAppendedPath(PhotoFileProvider.CONTENT_URI, "a.jpeg")));
        assertNull(provider.getType(Uri.withAppendedPath(PhotoFileProvider.CONTENT_URI, "a.png")));
        // Reaching fail means a descriptor was returned, and that counts as a failure.
        try {
            application.getContentResolver().openFileDescriptor(
                    Uri.withAppendedPath(PhotoFileProvider.CONTENT_URI, "padmavati.jpg"), "r");
            fail("the file is never handed out");
        } catch (FileNotFoundException expected) {
        }
    }
}
