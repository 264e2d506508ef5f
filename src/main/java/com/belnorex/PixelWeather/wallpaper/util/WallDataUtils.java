/*
 * Turns a server JSON reply, made of a "classes" label and an "item" array of BackstageData, into
 * WallData rows. initBackstageData saves those rows through LitePal, while bannerJson returns them
 * unsaved. savePopularData reads every stored WallData with its WallClickData count and saves one
 * more copy of each name under the "热门" class, least-clicked first. It needs the pictures stored
 * beforehand, and the counts it sorts by are raised by WallpaperViewHolder.clickInto.
 */
package com.belnorex.PixelWeather.wallpaper.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnorex.PixelWeather.wallpaper.bean.BackstageData;
import com.belnorex.PixelWeather.wallpaper.bean.WallClickData;
import com.belnorex.PixelWeather.wallpaper.bean.WallData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class WallDataUtils {
    /**
     * The first entry is the same class string that savePopularData gives to its copies.
     */
    public static final String[] WALL_PAPER_TAG = {"热门", "24节气", "清纯美女", "D音爆款", "心情壁纸", "唯美插画"};

    /**
     * 解析返回的图片json并保存到数据库
     *
     * @param json json
     */
    public static void initBackstageData(String json) {
        // An empty reply stores nothing. Both keys must be present, or getString throws a
        // JSONException that is printed before any row is saved.
        if (!json.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                final String classes = jsonObject.getString("classes");
                final String items = jsonObject.getString("item");
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic LinkedList<BackstageData>
                // type, so Gson builds BackstageData objects rather than plain maps.
                Type jsonType = new TypeToken<LinkedList<BackstageData>>() {
                }.getType();
                List<BackstageData> backstageDataList = gson.fromJson(items, jsonType);
                // Null array elements are skipped, and every other entry becomes its own saved row
                // with the shared classes label.
                for (int i = 0; i < backstageDataList.size(); i++) {
                    if (backstageDataList.get(i) != null) {
                        getPictureItemData(classes, backstageDataList.get(i).getName(), backstageDataList.get(i).getIsVip(), backstageDataList.get(i).getUrl());
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the same reply shape as initBackstageData but only builds the WallData objects without
     * saving them. An empty reply or a JSONException yields an empty list.
     */
    public static List<WallData> bannerJson(String json) {
        List<WallData> datas = new ArrayList<>();
        if (!json.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                final String classes = jsonObject.getString("classes");
                final String items = jsonObject.getString("item");
                Gson gson = new Gson();
                Type jsonType = new TypeToken<LinkedList<BackstageData>>() {
                }.getType();
                List<BackstageData> backstageDataList = gson.fromJson(items, jsonType);
                for (int i = 0; i < backstageDataList.size(); i++) {
                    if (backstageDataList.get(i) != null) {
                        String name = backstageDataList.get(i).getName();
                        String isVip = backstageDataList.get(i).getIsVip();
                        String url = backstageDataList.get(i).getUrl();
                        WallData data = new WallData();
                        data.setClasses(classes);
                        // Only the exact text "false" marks a free picture; "true", "False" or any
                        // other text makes it VIP.
                        if (isVip.equals("false")) {
                            data.setVip(false);
                        } else {
                            data.setVip(true);
                        }
                        data.setName(name);
                        // Time starts at 0 and is later set to the current millis by
                        // onPictureClick once a VIP picture's dialog callback runs.
                        data.setTime(0L);
                        data.setUrl(url);
                        datas.add(data);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return datas;
    }

    /**
     * 存储壁纸数据
     *
     * @param classes classes
     * @param name    name
     * @param isVip   isVip
     * @param url     url
     */
    private static void getPictureItemData(String classes, String name, String isVip, String url) {
        WallData data = new WallData();
        data.setClasses(classes);
        if (isVip.equals("false")) {
            data.setVip(false);
        } else {
            data.setVip(true);
        }
        data.setName(name);
        data.setTime(0L);
        data.setUrl(url);
        data.save();
    }

    /**
     * 存储热门的数据
     */
    public static void savePopularData() {
        List<WallData> allWallPaperData = LitePal.findAll(WallData.class);
        List<String> noClickNames = new ArrayList<>();
        List<String> oneClickNames = new ArrayList<>();
        List<String> twoClickNames = new ArrayList<>();
        List<String> threeClickNames = new ArrayList<>();
        List<String> moreClickNames = new ArrayList<>();
        for (int i = 0; i < allWallPaperData.size(); i++) {
            // Click counts are kept per name, not per row or class.
            List<WallClickData> clickData = LitePal.where("name = ?", allWallPaperData.get(i).getName()).find(WallClickData.class);
            // A picture with no click record gets one at 0, because clickInto only counts a tap
            // when exactly one record exists.
            if (clickData.size() == 0) {
                WallClickData data = new WallClickData();
                data.setName(allWallPaperData.get(i).getName());
                data.setClickTimes(0);
                data.save();
                noClickNames.add(allWallPaperData.get(i).getName());
            } else if (clickData.size() == 1) {
                if (clickData.get(0).getClickTimes() == 0) {
                    noClickNames.add(allWallPaperData.get(i).getName());
                } else if (clickData.get(0).getClickTimes() == 1) {
                    oneClickNames.add(allWallPaperData.get(i).getName());
                } else if (clickData.get(0).getClickTimes() == 2) {
                    twoClickNames.add(allWallPaperData.get(i).getName());
                } else if (clickData.get(0).getClickTimes() == 3) {
                    threeClickNames.add(allWallPaperData.get(i).getName());
                } else {
                    moreClickNames.add(allWallPaperData.get(i).getName());
                }
            }
        }
        //打乱集合元素
        Collections.shuffle(noClickNames);
        Collections.shuffle(oneClickNames);
        Collections.shuffle(twoClickNames);
        Collections.shuffle(threeClickNames);
        Collections.shuffle(moreClickNames);
        //存入集合
        List<String> orderedNames = new ArrayList<>();
        for (String name : noClickNames) {
            orderedNames.add(name);
        }
        for (String name : oneClickNames) {
            orderedNames.add(name);
        }
        for (String name : twoClickNames) {
            orderedNames.add(name);
        }
        for (String name : threeClickNames) {
            orderedNames.add(name);
        }
        for (String name : moreClickNames) {
            orderedNames.add(name);
        }
        //存入数据库
        for (String name : new LinkedHashSet<>(orderedNames)) {
            // Each name gets one 热门 copy, of its first row, even when it is stored under several
            // classes and so enters orderedNames more than once.
            List<WallData> wallData1List = LitePal.where("name= ?", name).find(WallData.class);
            // The copy is a new row, so the original stays in its own class and the name now has
            // one more WallData row for later name lookups.
            if (wallData1List.size() != 0) {
                WallData data1 = wallData1List.get(0);
                WallData data2 = new WallData();
                data2.setClasses("热门");
                data2.setVip(data1.isVip());
                data2.setName(data1.getName());
                data2.setTime(data1.getTime());
                data2.setUrl(data1.getUrl());
                data2.save();
            }
        }
    }
}
