/*
 * Stores strings as UTF-8 files in the app's private files directory on behalf of the web page.
 * Each method opens and closes its own stream and handles a single file name. Failures are printed
 * and turned into an empty-string result, so a read of a missing file and a read of an empty file
 * look the same to the caller.
 */
package fun.raldatec.game;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

class UtilFile {
    private final Activity context;

    public UtilFile(Activity context) {
        this.context = context;
    }

    public String writeData(String fileName, String inputText) {
        // MODE_PRIVATE replaces any existing content rather than appending.
        try (FileOutputStream outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            outputStream.write(inputText.getBytes(StandardCharsets.UTF_8));
            return "ok";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String readData(String fileName) {
        try (FileInputStream inputStream = context.openFileInput(fileName)) {
            // The buffer is sized from available(), which for a local file is its remaining
            // length, and filled by a single read.
            byte[] bytesArray = new byte[inputStream.available()];
            inputStream.read(bytesArray);
            return new String(bytesArray, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void deleteData(String fileName) {
        // 删除文件
        File file = new File(context.getFilesDir(), fileName);
        // delete returns false when the file does not exist; the outcome is only logged and never
        // reported to the page.
        if (file.delete()) {
            Log.i("AAA", "删除文件成功：" + fileName);
        } else {
            Log.i("AAA", "删除文件失败：" + fileName);
        }
    }

}
