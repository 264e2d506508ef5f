/*
 * Seeds a LitePal table of CityInfo rows from the city.json asset on first construction, and
 * offers static helpers for searching cities and managing saved CityManageSQL rows. One saved city
 * is flagged as the location city through the isLocation column. Lookups for that row match the
 * stored value textually, and the save and update helpers take their code and province from the
 * first entry of a CityInfo search result.
 */
package com.belnorex.PixelWeather.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class DBHelper {

    /**
     * Seeding happens only when the CityInfo table has no rows, so the asset is parsed once per
     * database.
     */
    public DBHelper(Context context) {
        //获取本地数据
        CityInfo cityInfo = LitePal.findFirst(CityInfo.class);
        if (cityInfo == null) {
            String json = getJson("city.json", context);
            Gson g = new Gson();
            List<CityInfo> cityInfoList = g.fromJson(json, new TypeToken<List<CityInfo>>() {
            }.getType());
            LitePal.saveAll(cityInfoList);
        }
    }

    public DBHelper() {

    }

    /**
     * 获取assets文件夹下面的json文件内容
     *
     * @param fileName
     **/

    public static String getJson(String fileName, Context context) {
        // Lines are joined without separators, which JSON tolerates; on an IOException the text
        // read so far, possibly "", is returned.
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 保存城市数据
     */
    public static void savCityManageSQL(List<CityInfo> cityInfoList, String cityName) {
        // An empty list saves nothing. The new row is flagged as location without clearing the
        // flag on other rows.
        if (cityInfoList.size() != 0) {
            CityManageSQL cityManageSQL = new CityManageSQL();
            cityManageSQL.setCode(cityInfoList.get(0).getCode());
            cityManageSQL.setIsLocation(true);
            cityManageSQL.setName(cityName);
            cityManageSQL.setProvince(cityInfoList.get(0).getProvince());
            cityManageSQL.save();
        }
    }

    /**
     * Updates only rows whose name equals cityName exactly; an empty list throws when the first
     * entry is taken.
     */
    public static void savContentValues(List<CityInfo> cityInfoList, String cityName) {
        ContentValues cv = new ContentValues();
        CityInfo cityInfo = cityInfoList.get(0);
        cv.put("code", cityInfo.getCode());
        cv.put("isLocation", true);
        cv.put("name", cityName);
        cv.put("province", cityInfo.getProvince());
        LitePal.updateAll(CityManageSQL.class, cv, "name = ?", cityName);
    }

    /**
     * Finds the current location row and rewrites it by its old name, so the city it points to can
     * change name as well as code.
     */
    public static void savContentValues1(List<CityInfo> cityInfoList, String cityName, String province) {
        // Throws if no location row exists or the list is empty.
        CityManageSQL cityManageSQL = getIsLocation().get(0);
        ContentValues cv = new ContentValues();
        cv.put("code", cityInfoList.get(0).getCode());
        cv.put("isLocation", true);
        cv.put("name", cityName);
        cv.put("province", province);
        LitePal.updateAll(CityManageSQL.class, cv, "name = ?", cityManageSQL.getName());
    }


    /**
     * 数据查询：查询所有的数据
     */
    public List<CityInfo> getAllCityData() {
        //获取本地数据
        return LitePal.order("SOLR").find(CityInfo.class);
    }


    //用like查询模糊数据
    public static List<CityInfo> getObscureData(String cityName) {
        // Substring match: "hai" matches "Shanghai". Any % or _ in the input also acts as a
        // wildcard.
        return LitePal.where("name like ?", "%" + cityName + "%").find(CityInfo.class);
    }


    //获取全部城市信息
    public static List<CityManageSQL> finadAllCityManageSQL() {
        // Location rows are inserted at index 0 and others appended, so rows [A, L, B] become [L,
        // A, B]; several location rows end up in reverse order.
        List<CityManageSQL> cityManageSQLList = new ArrayList<>();
        List<CityManageSQL> cityManageSQLS = LitePal.findAll(CityManageSQL.class);
        for (CityManageSQL cityManageSQL : cityManageSQLS) {
            if (cityManageSQL.getIsLocation()) {
                //定位
                cityManageSQLList.add(0, cityManageSQL);
            } else {
                //非定位
                cityManageSQLList.add(cityManageSQL);
            }
        }
        return cityManageSQLList;
    }

    public static List<CityManageSQL> getIsLocation() {
        // Matches rows whose isLocation value, read as text, contains 1.
        return LitePal.where("isLocation like ?", "%" + 1 + "%").find(CityManageSQL.class);
    }

    public static CityManageSQL getIsLocation1() {
        List<CityManageSQL> locationCities = LitePal.where("isLocation like ?", "%" + 1 + "%").find(CityManageSQL.class);
        // Falls back to the first saved row, or null when the table is empty.
        if (locationCities.size() > 0) {
            return locationCities.get(0);
        }
        // 没有定位城市时返回第一条城市记录
        return LitePal.findFirst(CityManageSQL.class);
    }

    /**
     * Same name as the location query, but it searches saved cities by name substring instead.
     */
    public static List<CityManageSQL> getIsLocation(String cityName) {
        return LitePal.where("name like ?", "%" + cityName + "%").find(CityManageSQL.class);
    }

    public boolean isEmpty(List lst) {
        return lst != null && lst.size() > 0;
    }

    /**
     * Maps cursor columns by position 0 to 7, where columns 5 and 6 are read as doubles.
     */
    private CityInfo setCityData(Cursor cursor) {
        return new CityInfo(
                cursor.getString(0),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getDouble(5),
                cursor.getDouble(6),
                cursor.getString(7));
    }

    private String regex = "^[a-zA-Z]+$";

}
