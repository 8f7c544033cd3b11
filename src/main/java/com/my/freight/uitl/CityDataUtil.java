/*
 * Loads the province/city/district tree from the data.json asset once and flattens it into nested
 * lists indexed by position, so city.get(i) holds the city names of province i and
 * area.get(i).get(c) holds the district names of city c in that province. A process-wide
 * singleton, built on the first instance() call, does the parsing in its constructor. The getters
 * then hand the same lists to every caller.
 */
package com.my.freight.uitl;

import android.content.Context;

import com.my.freight.bean.AddressBean;

import app.util.AssetReader;
import http.callback.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CityDataUtil {

    public static CityDataUtil cityDataUtil = null;
    private ArrayList<AddressBean> addressbeans;
    Context context;

    private CityDataUtil(Context context) {
        this.context = context;
        initJsonData();
    }

    /**
     * synchronized so two threads cannot both build an instance; the context from the first call
     * is kept and later contexts are ignored.
     */
    public static synchronized CityDataUtil instance(Context context) {
        if (cityDataUtil == null) {
            cityDataUtil = new CityDataUtil(context);
        }
        return cityDataUtil;
    }

    private List<AddressBean> province;

    public List<AddressBean> getProvince(){
        return province;
    }

    public ArrayList<ArrayList<String>> getCity() {
        return city;
    }

    public ArrayList<ArrayList<ArrayList<String>>> getArea() {
        return area;
    }

    //市
    private ArrayList<ArrayList<String>> city;
    //县、区
    private ArrayList<ArrayList<ArrayList<String>>> area;

    /**
     * Bean-level counterparts of city and area, filled in the same order but not returned by any
     * getter here.
     */
    private ArrayList<ArrayList<AddressBean.ChildrenBeanX>> cityList;

    private ArrayList<ArrayList<ArrayList<AddressBean.ChildrenBeanX.ChildrenBean>>> areaList;

    /**
     * Example: a file with one province whose only city C0 has districts D0 and D1 yields a
     * province list of size 1, city = [[C0]] and area = [[[D0, D1]]]. The loops fill every list in
     * the same province and city order, which keeps the indexes of province, city and area
     * aligned.
     */
    private void initJsonData() {//解析数据

        province = new ArrayList<>();
        addressbeans = new ArrayList<>();
        city = new ArrayList<>();
        cityList = new ArrayList<>();
        area = new ArrayList<>();
        areaList = new ArrayList<>();
        AssetReader assetReader = new AssetReader();
        String address = assetReader.readAsset(context, "data.json");
        ArrayList<AddressBean> jsonBean = parseData(address);
        addressbeans.addAll(jsonBean);
        province = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<AddressBean.ChildrenBeanX> childrenBeanXES = new ArrayList<>();
            ArrayList<String> city_AreaList = new ArrayList<>();//城市
            childrenBeanXES.addAll(jsonBean.get(i).getChildren());
            cityList.add(childrenBeanXES);
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省各城市的区县列表（第三级）
            ArrayList<ArrayList<AddressBean.ChildrenBeanX.ChildrenBean>> areaBeans = new ArrayList<>();
            for (int c = 0; c < childrenBeanXES.size(); c++) {//遍历该省份的所有城市
                city_AreaList.add(childrenBeanXES.get(c).getLabel());
                ArrayList<String> city_Area = new ArrayList<>();//区
                ArrayList<AddressBean.ChildrenBeanX.ChildrenBean> childrenBeans = new ArrayList<>();
                childrenBeans.addAll(childrenBeanXES.get(c).getChildren());
                for (int d = 0; d < childrenBeans.size(); d++) {//遍历该城市的所有区县
                    city_Area.add(childrenBeans.get(d).getLabel());
                }
                Province_AreaList.add(city_Area);
                areaBeans.add(childrenBeans);
            }
            areaList.add(areaBeans);

            area.add(Province_AreaList);
            city.add(city_AreaList);
        }
    }


    /**
     * Invalid JSON is logged and yields an empty list, which leaves every derived list empty; an
     * error partway through keeps the entries already parsed.
     */
    private ArrayList<AddressBean> parseData(String result) {//Gson 解析
        ArrayList<AddressBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                AddressBean entity = JsonUtil.fromJson(data.optJSONObject(i).toString(), AddressBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }

}
