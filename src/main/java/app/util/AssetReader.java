/*
 * Reads an entire text asset, opened through the context's AssetManager, into one string line by
 * line.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {


    /**
     * 读取仓库asset里面的文件内容
     * @param context 上下文
     * @param assetNmae 文件名字
     * @return 内容
     */

    public String readAsset(Context context, String assetNmae) {
        StringBuilder builder = new StringBuilder();
        try {

            AssetManager assets = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assets.open(assetNmae)));
            String line;
            // Lines are appended without separators, so an asset holding "a" and "b" on two lines
            // yields "ab"; on IOException whatever was read so far, possibly empty, is returned
            // and the error is only printed.
            while((line=bf.readLine())!=null){
                builder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
