/*
 * Checks that delFileUtil.delFile(null) deletes files ending in .dmp from the application's files
 * directory, whether the extension is lower or upper case, and leaves other files in place.
 */
package com.fenbetra.mbzj;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class delFileUtilTest {

    @Test
    public void deletesTheCrashDumpsOfThisApp() throws Exception {
        File files = MyApplication.getApplication().getFilesDir();
        File dump = new File(files, "a1b2.dmp");
        File upper = new File(files, "C3.DMP");
        File kept = new File(files, "save.dat");
        assertTrue(dump.createNewFile() && upper.createNewFile() && kept.createNewFile());

        delFileUtil.delFile(null);
        assertFalse(dump.exists());
        assertFalse(upper.exists());
        assertTrue(kept.exists());
    }
}
