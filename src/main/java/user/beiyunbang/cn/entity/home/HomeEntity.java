/*
 * Gathers home data into one bean: several text values, an int state, a list of messages and a
 * PhysiologyEntity. Each value is stored and returned as set.
 */
package user.beiyunbang.cn.entity.home;

import java.util.ArrayList;
import java.util.List;

import user.beiyunbang.cn.entity.BaseEntity;
import user.beiyunbang.cn.entity.PhysiologyEntity;

public class HomeEntity extends BaseEntity{
    private static final long serialVersionUID = 7622675631339952090L;
    private String easyDay;
    /**
     * The underscore is part of the getter and setter names, so the JSON property name keeps it
     * too.
     */
    private String pregnant_date;
    private int state;
    private String tip;
    /**
     * Starts empty, so getMssages is non-null by default; physiology has no default and stays null
     * until it is set.
     */
    private List<HomeMessageEntity> mssages = new ArrayList<HomeMessageEntity>();
    private PhysiologyEntity physiology;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getEasyDay() {
        return easyDay;
    }

    public void setEasyDay(String easyDay) {
        this.easyDay = easyDay;
    }

    public String getPregnant_date() {
        return pregnant_date;
    }

    public void setPregnant_date(String pregnant_date) {
        this.pregnant_date = pregnant_date;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<HomeMessageEntity> getMssages() {
        return mssages;
    }

    public void setMssages(List<HomeMessageEntity> mssages) {
        this.mssages = mssages;
    }

    public PhysiologyEntity getPhysiology() {
        return physiology;
    }

    public void setPhysiology(PhysiologyEntity physiology) {
        this.physiology = physiology;
    }


}
