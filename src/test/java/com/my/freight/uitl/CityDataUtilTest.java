/*
 * Checks CityDataUtil, which reads assets/data.json into three parallel lists: provinces, each
 * province's cities, and each city's districts. The instance is cached in a static field, so
 * forgetLoadedData clears it before each test. Without that, the second test would get data parsed
 * earlier, and its custom context would never be read.
 */
package com.my.freight.uitl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CityDataUtilTest {

    @Before
    public void forgetLoadedData() {
        CityDataUtil.cityDataUtil = null;
    }

    /** A context whose assets hold only a data.json with the given text. */
    private static Context withDataJson(String text) throws Exception {
        // Builds a small zip laid out like an APK, whose only entry is assets/data.json, so an
        // AssetManager can load it as an asset path.
        File apk = File.createTempFile("assets", ".zip");
        apk.deleteOnExit();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("assets/data.json"));
        zip.write(text.getBytes("UTF-8"));
        zip.close();
        // AssetManager has no public constructor and no public addAssetPath, so both are reached
        // by reflection.
        final AssetManager assets = AssetManager.class.newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        // Only getAssets is overridden; everything else comes from the test application.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @Test
    public void givesProvincesWithTheirCitiesAndDistrictsInOrder() {
        CityDataUtil data = CityDataUtil.instance(RuntimeEnvironment.getApplication());
        // The bundled data holds four provinces, and getCity returns one city list per province.
        assertEquals(4, data.getProvince().size());
        assertEquals(4, data.getCity().size());
        assertEquals("[济南市, 青岛市, 临沂市]", data.getCity().get(2).toString());
        // getArea is indexed by province and then by city, so get(2).get(1) gives the districts of
        // the second city in the third province.
        assertEquals(3, data.getArea().get(2).size());
        assertEquals("[市南区, 市北区, 黄岛区]", data.getArea().get(2).get(1).toString());
        assertEquals("[路南区, 路北区]", data.getArea().get(1).get(1).toString());
    }

    @Test
    public void brokenDataFileLeavesTheListsEmpty() throws Exception {
        // The JSON stops in the middle of an object, so parsing fails and all three lists stay
        // empty instead of partly filled.
        CityDataUtil data = CityDataUtil.instance(withDataJson("[{\"label\": \"河北省\", \"children\": [{"));
        assertTrue(data.getProvince().isEmpty());
        assertTrue(data.getCity().isEmpty());
        assertTrue(data.getArea().isEmpty());
    }
}
