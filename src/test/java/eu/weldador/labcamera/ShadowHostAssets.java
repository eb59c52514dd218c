package eu.weldador.labcamera;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The host's asset listing as Android gives it: Robolectric lists every file under a folder with its
 * relative path ("Kinematics/moving_dot.mp4"), Android lists the folder's own entries ("Kinematics").
 */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class ShadowHostAssets extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] entries = ShadowArscAssetManager14.nativeList(ptr, path);
        if (entries == null) {
            return null;
        }
        Set<String> children = new LinkedHashSet<>();
        for (String entry : entries) {
            children.add(entry.split("/")[0]);
        }
        return children.toArray(new String[0]);
    }
}
