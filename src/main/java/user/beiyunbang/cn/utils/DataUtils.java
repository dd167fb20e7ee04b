/*
 * Turns picker data into plain lists of names for the province and city pickers.
 */
package user.beiyunbang.cn.utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import user.beiyunbang.cn.entity.CityEntity;
import user.beiyunbang.cn.entity.ProvinceEntity;

/**
 * Names for the province / city picker, in list order.
 */
public class DataUtils {

    public static ArrayList<String> setList(List<ProvinceEntity> provinces) {
        ArrayList<String> names = new ArrayList<>();
        // A null list gives an empty list, never null, so callers can bind the result directly.
        if (provinces != null) for (ProvinceEntity p : provinces) names.add(p.getProvinceName());
        return names;
    }

    public static LinkedList<String> setLinkedList(List<CityEntity> cities) {
        LinkedList<String> names = new LinkedList<>();
        // Follows the same null rule as setList, but builds a LinkedList of city names.
        if (cities != null) for (CityEntity c : cities) names.add(c.getCityName());
        return names;
    }
}
