/*
 * Builds the string lists for year, month, day, hour and minute wheels, and the current date parts
 * as strings. The boolean flags choose between bare numbers and zero-padded text with a Chinese
 * unit suffix. month(false) yields text such as "03月", which is the month form the timeDay
 * overloads compare against, so the two can be chained. Every Boolean parameter is unboxed by the
 * == comparison, so passing null throws NullPointerException.
 */
package user.beiyunbang.cn.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 获取年、月、日、小时、分钟
 */
public class PopwindowUtil {

    /**
     * 获取年
     * @param b true = 不带“年”文字，false = 带年
     * @return
     */
    public static List<String> timeYear(boolean b){
        SimpleDateFormat df = new SimpleDateFormat("yyyy");
        // The current year comes from the device clock in the default time zone.
        int year = Integer.parseInt(df.format(new Date()));
        List<String> nameList = new ArrayList<String>();
        int i = 0;
        // The years run downward from the current one to 2000 inclusive, newest first.
        while (year - i >= 2000){
            nameList.add(String.valueOf(year - i));
            i ++ ;
        }
        if (b == false) nameList = addYear(nameList);
        return nameList;
    }

    private static List<String> addYear(List<String> list){
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.size(); i ++)
            l.add(list.get(i)+"年");
        return l;
    }

    /**
     * 获取月
     * @param b true = 不带“月”文字，false = 带月
     * @return
     */
    public static List<String> timeMonth(Boolean b){
        List<String> nameList = new ArrayList<String>();
        for (int i = 1; i <= 12; i++){
            nameList.add(String.valueOf(i));
        }
        // Only the suffixed form is zero-padded, e.g. "1" becomes "01月" while "10" stays "10月";
        // the bare form is "1".."12".
        if (b == false) nameList = addMonth(nameList);
        return nameList;
    }

    private static List<String> addMonth(List<String> list){
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.size(); i ++)
            if (i< 9){
                l.add("0"+list.get(i)+"月");
            }else{
                l.add(list.get(i)+"月");
            }
        return l;
    }

    /**
     * 获取日
     * @param mon 月
     * @param b true = 不带“日”文字，false = 带日
     * @return
     */
    public static List<String> timeDay(String mon,Boolean b){
        int num;
        // Only padded, suffixed month text matches here, for example "01月"; "1" or "1月" falls
        // through to the 30-day branch.
        if (mon.equals("01月") ||
                mon.equals("03月") ||
                mon.equals("05月") ||
                mon.equals("07月") ||
                mon.equals("08月") ||
                mon.equals("10月") ||
                mon.equals("12月")) {
            num = 31;
        } else if (mon.equals("02月")){
            // This overload has no year, so February always gets 28 days.
            num = 28;
        } else {
            num = 30;
        }
        List<String> nameList = new ArrayList<String>();
        for (int i = 1; i <= num; i++){
            nameList.add(String.valueOf(i));
        }
        if (b == false) nameList = addDay(nameList);
        return nameList;
    }

    /**
     * 获取日
     * @param year 年
     * @param mon 月
     * @param b true = 不带“日”文字，false = 带日
     * @return
     */
    public static List<String> timeDay(String year,String mon,Boolean b){
        // A non-numeric year throws NumberFormatException before any month check.
        int y = Integer.valueOf(year);
        int num;
        if (mon.equals("01月") ||
                mon.equals("03月") ||
                mon.equals("05月") ||
                mon.equals("07月") ||
                mon.equals("08月") ||
                mon.equals("10月") ||
                mon.equals("12月")) {
            num = 31;
        } else if (mon.equals("02月")){
            // Gregorian leap rule, for example a year divisible by 100 but not by 400 keeps 28
            // days, while one divisible by 400 gets 29.
            if ((y % 4 == 0 && y % 100 != 0) || y % 400 == 0){
                num = 29;
            }else{
                num = 28;
            }
        } else {
            num = 30;
        }
        List<String> nameList = new ArrayList<String>();
        for (int i = 1; i <= num; i++){
            nameList.add(String.valueOf(i));
        }
        if (b == false) nameList = addDay(nameList);
        return nameList;
    }

    private static List<String> addDay(List<String> list){
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.size(); i ++)
            if (i< 9){
                l.add("0"+list.get(i)+"日");
            }else{
                l.add(list.get(i)+"日");
            }
        return l;
    }

    private static List<String> addDay(String year,List<String> list){
        // The parsed year is discarded, but a non-numeric year still throws NumberFormatException
        // here.
        Integer.valueOf(year);
        List<String> l = new ArrayList<>();

        for (int i = 0; i < list.size(); i ++){
            if (i< 9){
                l.add("0"+list.get(i)+"日");
            }else{
                l.add(list.get(i)+"日");
            }
        }
        return l;
    }

    /**
     * 获取日
     * 默认返回31天
     * @return
     */
    public static List<String> timeDay(){
        // Always "1".."31" with no suffix, whatever the month.
        List<String> nameList = new ArrayList<String>();
        for (int i = 1; i <= 31; i++){
            nameList.add(String.valueOf(i));
        }
        return nameList;
    }

    /**
     * 获取日
     * @param num 天数
     * @return
     */
    public static List<String> timeNum(int num){
        List<String> nameList = new ArrayList<String>();
        for (int i = 1; i <= num; i++){
            nameList.add(String.valueOf(i));
        }
        return nameList;
    }

    /**
     * 获取时间轮
     * @param count 时间数
     * @param b true = 小于10补0，false = 不补0
     * @return
     */
    public static List<String> list(int count,Boolean b){
        List<String> list = new ArrayList<String>();
        // The range starts at 1 and excludes count, e.g. list(13, true) gives "01".."12", twelve
        // entries.
        for (int i = 1; i < count; i++){
            if(i < 10 && b == true){
                list.add("0"+i);
            }else{
                list.add(String.valueOf(i));
            }
        }
        return list;
    }

    /**
     * 获取时间轮
     * @param count 时间数
     * @return
     */
    public static List<String> list(int count){
        List<String> list = new ArrayList<String>();
        // The range starts at 0 with no padding, e.g. list(24) gives "0".."23".
        for (int i = 0; i < count; i++){
            list.add(String.valueOf(i));
        }
        return list;
    }


    /**
     * 获取时间轮
     * @param start 开始时间
     * @param end 结束时间
     * @param b true = 小于10补0，false = 不补0
     * @return
     */
    public static List<String> list(int start,int end,Boolean b){
        List<String> list = new ArrayList<String>();
        // Both ends are included, e.g. list(0, 59, true) gives "00".."59", sixty entries; if start
        // exceeds end the list is empty.
        for (int i = start; i < end + 1; i++){
            if(i < 10 && b == true){
                list.add("0"+i);
            }else{
                list.add(String.valueOf(i));
            }
        }
        return list;
    }

    /**
     * 获取现在的年
     * @param b true = 不带“年”文字，false = 带年
     * @return
     */
    public static String year(Boolean b){
        SimpleDateFormat df = new SimpleDateFormat("yyyy");
        String newTime = df.format(new Date());
        if (b == false) newTime += "年";
        return newTime;
    }

    /**
     * 获取现在的月
     * @param b true = 不带“月”文字，false = 带月
     * @return
     */
    public static String month(Boolean b){
        // "MM" is already zero-padded, so month(false) yields text such as "03月", matching what
        // timeDay expects.
        SimpleDateFormat df = new SimpleDateFormat("MM");
        String newTime = df.format(new Date());
        if (b == false) newTime += "月";
        return newTime;
    }

    /**
     * 获取现在的日
     * @param b true = 不带“日”文字，false = 带日
     * @return
     */
    public static String day(Boolean b){
        SimpleDateFormat df = new SimpleDateFormat("dd");
        String newTime = df.format(new Date());
        if (b == false) newTime += "日";
        return newTime;
    }

    /**
     * 获取现在的时
     * @param b true = 不带“时”文字，false = 带时
     * @return
     */
    public static String hour(Boolean b){
        SimpleDateFormat df = new SimpleDateFormat("HH");
        String newTime = df.format(new Date());
        if (b == false) newTime += "时";
        return newTime;
    }

    /**
     * 获取现在的分
     * @param b true = 不带“分”文字，false = 带分
     * @return
     */
    public static String minute(Boolean b){
        SimpleDateFormat df = new SimpleDateFormat("mm");
        String newTime = df.format(new Date());
        if (b == false) newTime += "分";
        return newTime;
    }
}
