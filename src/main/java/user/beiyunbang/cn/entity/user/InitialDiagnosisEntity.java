/*
 * Gathers a diagnosis record into six sections, each a static nested class held in one outer
 * field: basic, childbirth, history, menstruat, operation and owner. Every member is a plain field
 * with a setter and getter. No method validates, converts or relates values, so each getter
 * returns what its setter last stored, or the Java default (0, 0.0 or null) if it never ran.
 * Nested field names follow the sample records above, and each section carries its own userId.
 * Only the outer class extends BaseEntity.
 */
package user.beiyunbang.cn.entity.user;

import user.beiyunbang.cn.entity.BaseEntity;

public class InitialDiagnosisEntity extends BaseEntity {

    /**
     * basic : {"address":"","age":0,"cellPhone":"","certNo":"","checkDate":0,"createTime":0,"gender":0,"marriageable":0,"name":"","updateTime":0,"userId":0}
     * childbirth : {"childbirth":0,"embryoDeath":0,"eccyesis":0,"inducedAbortion":0,"lastAbortion":0,"lastChildbirth":0,"medicineAbortion":0,"naturalAbortion":0,"userId":0}
     * history : {"amenorrhoea":0,"bacterial":0,"cervicitis":0,"chlamydia":0,"endometriosis":0,"fungus":0,"gas":0,"gynaecology":0,"hmg":0,"hpv":0,"hysteromyoma":0,"kidney":0,"liver":0,"mycoplasma":0,"pcos":0,"pelvic":0,"tct":"","thyroid":0,"trichomonad":0,"userId":0}
     * menstruat : {"clot":0,"color":0,"dysmenorrhea":0,"lastMenstrual":0,"max":0,"menarche":0,"min":0,"userId":0,"volume":0}
     * operation : {"conclusion":"","curettage":0,"hydrotubation":0,"laparoscope":0,"laparoscopeDate":0,"operationDate":0,"radiography":0,"userId":0}
     * owner : {"cohabit":0,"condom":0,"condomHistory":0,"family":"","iucd":0,"iucdHistory":0,"longTermDrug":0,"longTermDrugHistory":0,"onanism":0,"onanismHistory":0,"prophylactic":0,"prophylacticHistory":0,"rhythm":0,"rhythmHistory":0,"routine":0,"routineDepict":"","smoke":0,"userId":0,"wine":0}
     */

    private BasicEntity basic;
    /**
     * The six section references start as null, and getters return null until the matching setter
     * runs. A chain such as getHistory().getTct() therefore throws NullPointerException when that
     * section was never set.
     */
    private ChildbirthEntity childbirth;
    private HistoryEntity history;
    private MenstruatEntity menstruat;
    private OperationEntity operation;
    private OwnerEntity owner;

    /**
     * Each setter keeps the passed reference itself, so later changes made through the caller's
     * object show up here. Passing null clears the section.
     */
    public void setBasic(BasicEntity basic) {
        this.basic = basic;
    }

    public void setChildbirth(ChildbirthEntity childbirth) {
        this.childbirth = childbirth;
    }

    public void setHistory(HistoryEntity history) {
        this.history = history;
    }

    public void setMenstruat(MenstruatEntity menstruat) {
        this.menstruat = menstruat;
    }

    public void setOperation(OperationEntity operation) {
        this.operation = operation;
    }

    public void setOwner(OwnerEntity owner) {
        this.owner = owner;
    }

    /**
     * Getters hand out the live section object, so setting a field on it changes this record too.
     */
    public BasicEntity getBasic() {
        return basic;
    }

    public ChildbirthEntity getChildbirth() {
        return childbirth;
    }

    public HistoryEntity getHistory() {
        return history;
    }

    public MenstruatEntity getMenstruat() {
        return menstruat;
    }

    public OperationEntity getOperation() {
        return operation;
    }

    public OwnerEntity getOwner() {
        return owner;
    }

    /**
     * Section for identity and contact data. Strings default to null, not the empty text the
     * sample shows. The int and long fields default to 0, so a 0 read back cannot be told apart
     * from a value never set.
     */
    public static class BasicEntity {
        /**
         * address :
         * age : 0
         * cellPhone :
         * certNo :
         * checkDate : 0
         * createTime : 0
         * gender : 0
         * marriageable : 0
         * name :
         * updateTime : 0
         * userId : 0
         */

        private String address;
        /**
         * Stored as given with no range check, so zero or negative ages pass through unchanged.
         */
        private int age;
        private String cellPhone;
        /**
         * cellPhone and certNo are text, so leading zeros and non-digit characters are preserved.
         */
        private String certNo;
        /**
         * checkDate, createTime and updateTime are long, like the time fields in the other
         * entities. Values past the int range, such as the thirteen-digit samples elsewhere,
         * therefore fit.
         */
        private long checkDate;
        private long createTime;
        /**
         * An int code; this class attaches no meaning to any value.
         */
        private int gender;
        /**
         * The only floating-point field in this section, so a fractional value is kept and the
         * sample 0 reads back as 0.0.
         */
        private float marriageable;
        private String name;
        private long updateTime;
        /**
         * Every section has its own userId, and nothing checks that the six agree. Code joining
         * sections must compare them itself.
         */
        private int userId;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setCellPhone(String cellPhone) {
            this.cellPhone = cellPhone;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public void setCheckDate(long checkDate) {
            this.checkDate = checkDate;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setMarriageable(float marriageable) {
            this.marriageable = marriageable;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getAddress() {
            return address;
        }

        public int getAge() {
            return age;
        }

        public String getCellPhone() {
            return cellPhone;
        }

        public String getCertNo() {
            return certNo;
        }

        public long getCheckDate() {
            return checkDate;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getGender() {
            return gender;
        }

        public float getMarriageable() {
            return marriageable;
        }

        public String getName() {
            return name;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getUserId() {
            return userId;
        }
    }

    /**
     * Section of seven int fields and two long fields. No total is derived from the separate
     * counts, and no count is checked for being non-negative.
     */
    public static class ChildbirthEntity {
        /**
         * childbirth : 0
         * embryoDeath : 0
         * eccyesis : 0
         * inducedAbortion : 0
         * lastAbortion : 0
         * lastChildbirth : 0
         * medicineAbortion : 0
         * naturalAbortion : 0
         * userId : 0
         */

        private int childbirth;
        private int embryoDeath;
        private int eccyesis;
        private int inducedAbortion;
        /**
         * lastAbortion and lastChildbirth are long like the other time fields. An unset field and
         * a stored 0 look the same when read.
         */
        private long lastAbortion;
        private long lastChildbirth;
        private int medicineAbortion;
        private int naturalAbortion;
        private int userId;

        /**
         * Setters store whatever is passed, with no range check or link to the other counts.
         */
        public void setChildbirth(int childbirth) {
            this.childbirth = childbirth;
        }

        public void setEmbryoDeath(int embryoDeath) {
            this.embryoDeath = embryoDeath;
        }

        public void setEccyesis(int eccyesis) {
            this.eccyesis = eccyesis;
        }

        public void setInducedAbortion(int inducedAbortion) {
            this.inducedAbortion = inducedAbortion;
        }

        public void setLastAbortion(long lastAbortion) {
            this.lastAbortion = lastAbortion;
        }

        public void setLastChildbirth(long lastChildbirth) {
            this.lastChildbirth = lastChildbirth;
        }

        public void setMedicineAbortion(int medicineAbortion) {
            this.medicineAbortion = medicineAbortion;
        }

        public void setNaturalAbortion(int naturalAbortion) {
            this.naturalAbortion = naturalAbortion;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getChildbirth() {
            return childbirth;
        }

        public int getEccyesis() {
            return eccyesis;
        }

        public int getEmbryoDeath() {
            return embryoDeath;
        }

        public int getInducedAbortion() {
            return inducedAbortion;
        }

        public long getLastAbortion() {
            return lastAbortion;
        }

        public long getLastChildbirth() {
            return lastChildbirth;
        }

        public int getMedicineAbortion() {
            return medicineAbortion;
        }

        public int getNaturalAbortion() {
            return naturalAbortion;
        }

        public int getUserId() {
            return userId;
        }
    }

    /**
     * Section with one int per listed condition plus userId, and two String fields, tct and plus.
     * cysts and plus are absent from the sample listing above, so a record shaped like that
     * listing leaves them at 0 and null.
     */
    public static class HistoryEntity {
        /**
         * amenorrhoea : 0
         * bacterial : 0
         * cervicitis : 0
         * chlamydia : 0
         * endometriosis : 0
         * fungus : 0
         * gas : 0
         * gynaecology : 0
         * hmg : 0
         * hpv : 0
         * hysteromyoma : 0
         * kidney : 0
         * liver : 0
         * mycoplasma : 0
         * pcos : 0
         * pelvic : 0
         * tct :
         * thyroid : 0
         * trichomonad : 0
         * userId : 0
         */

        private int amenorrhoea;
        /**
         * The condition fields have no value range or meaning enforced here. The sample shows 0
         * for each, which is also the default when nothing was set.
         */
        private int bacterial;
        private int cervicitis;
        private int chlamydia;
        private int cysts;//卵巢囊肿
        private int endometriosis;//子宫内膜异位
        private int fungus;//真菌性阴道炎
        private int gas;
        private int gynaecology;//妇科炎症
        private int hmg;
        private int hpv;
        private int hysteromyoma;//子宫肌瘤
        private int kidney;
        private int liver;
        private int mycoplasma;//支原体
        private int pcos;
        private int pelvic;//盆腔炎
        /**
         * Unlike its int neighbours, tct is a String and can hold free text. It reads null when
         * unset, not the blank shown in the sample.
         */
        private String tct;
        private int thyroid;//甲状腺
        private int trichomonad;//滴虫阴道炎
        private int userId;
        /**
         * Free-text field outside the sample listing; null until setPlus runs.
         */
        private String plus;//其他

        public int getCysts() {
            return cysts;
        }

        public void setCysts(int cysts) {
            this.cysts = cysts;
        }

        public String getPlus() {
            return plus;
        }

        public void setPlus(String plus) {
            this.plus = plus;
        }

        public void setAmenorrhoea(int amenorrhoea) {
            this.amenorrhoea = amenorrhoea;
        }

        public void setBacterial(int bacterial) {
            this.bacterial = bacterial;
        }

        public void setCervicitis(int cervicitis) {
            this.cervicitis = cervicitis;
        }

        public void setChlamydia(int chlamydia) {
            this.chlamydia = chlamydia;
        }

        public void setEndometriosis(int endometriosis) {
            this.endometriosis = endometriosis;
        }

        public void setFungus(int fungus) {
            this.fungus = fungus;
        }

        public void setGas(int gas) {
            this.gas = gas;
        }

        public void setGynaecology(int gynaecology) {
            this.gynaecology = gynaecology;
        }

        public void setHmg(int hmg) {
            this.hmg = hmg;
        }

        public void setHpv(int hpv) {
            this.hpv = hpv;
        }

        public void setHysteromyoma(int hysteromyoma) {
            this.hysteromyoma = hysteromyoma;
        }

        public void setKidney(int kidney) {
            this.kidney = kidney;
        }

        public void setLiver(int liver) {
            this.liver = liver;
        }

        public void setMycoplasma(int mycoplasma) {
            this.mycoplasma = mycoplasma;
        }

        public void setPcos(int pcos) {
            this.pcos = pcos;
        }

        public void setPelvic(int pelvic) {
            this.pelvic = pelvic;
        }

        public void setTct(String tct) {
            this.tct = tct;
        }

        public void setThyroid(int thyroid) {
            this.thyroid = thyroid;
        }

        public void setTrichomonad(int trichomonad) {
            this.trichomonad = trichomonad;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Getters return stored values unchanged; no condition is derived from another.
         */
        public int getAmenorrhoea() {
            return amenorrhoea;
        }

        public int getBacterial() {
            return bacterial;
        }

        public int getCervicitis() {
            return cervicitis;
        }

        public int getChlamydia() {
            return chlamydia;
        }

        public int getEndometriosis() {
            return endometriosis;
        }

        public int getFungus() {
            return fungus;
        }

        public int getGas() {
            return gas;
        }

        public int getGynaecology() {
            return gynaecology;
        }

        public int getHmg() {
            return hmg;
        }

        public int getHpv() {
            return hpv;
        }

        public int getHysteromyoma() {
            return hysteromyoma;
        }

        public int getKidney() {
            return kidney;
        }

        public int getLiver() {
            return liver;
        }

        public int getMycoplasma() {
            return mycoplasma;
        }

        public int getPcos() {
            return pcos;
        }

        public int getPelvic() {
            return pelvic;
        }

        public String getTct() {
            return tct;
        }

        public int getThyroid() {
            return thyroid;
        }

        public int getTrichomonad() {
            return trichomonad;
        }

        public int getUserId() {
            return userId;
        }
    }

    /**
     * Cycle section: every field is int except lastMenstrual, which is long. It holds two
     * independent min/max pairs: min and max from the sample, and cycleMin and cycleMax, which the
     * sample lacks. Nothing checks that min is at most max in either pair, or that the pairs
     * agree, so reversed values are stored as given.
     */
    public static class MenstruatEntity {
        /**
         * clot : 0
         * color : 0
         * dysmenorrhea : 0
         * lastMenstrual : 0
         * max : 0
         * menarche : 0
         * min : 0
         * userId : 0
         * volume : 0
         */

        private int clot;
        /**
         * clot, color, dysmenorrhea and volume are int codes; this class defines no meaning or
         * range for them.
         */
        private int color;
        private int dysmenorrhea;
        /**
         * Long like the other time fields; 0 when never set.
         */
        private long lastMenstrual;
        private int max;
        /**
         * Plain int with no range check.
         */
        private int menarche;
        private int min;
        private int userId;
        /**
         * cycleMax and cycleMin read 0 unless their setters run, because a record shaped like the
         * sample listing does not include them.
         */
        private int cycleMax;//周期最长天数
        private int cycleMin;//周期最短天数
        private int volume;

        public int getCycleMax() {
            return cycleMax;
        }

        public void setCycleMax(int cycleMax) {
            this.cycleMax = cycleMax;
        }

        public int getCycleMin() {
            return cycleMin;
        }

        public void setCycleMin(int cycleMin) {
            this.cycleMin = cycleMin;
        }

        public void setClot(int clot) {
            this.clot = clot;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setDysmenorrhea(int dysmenorrhea) {
            this.dysmenorrhea = dysmenorrhea;
        }

        public void setLastMenstrual(long lastMenstrual) {
            this.lastMenstrual = lastMenstrual;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setMenarche(int menarche) {
            this.menarche = menarche;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public int getClot() {
            return clot;
        }

        public int getColor() {
            return color;
        }

        public int getDysmenorrhea() {
            return dysmenorrhea;
        }

        public long getLastMenstrual() {
            return lastMenstrual;
        }

        public int getMax() {
            return max;
        }

        public int getMenarche() {
            return menarche;
        }

        public int getMin() {
            return min;
        }

        public int getUserId() {
            return userId;
        }

        public int getVolume() {
            return volume;
        }
    }

    /**
     * Section where conclusion is free text, operationDate is long and the remaining fields are
     * int. As in the other sections, an unset String reads null even though the sample shows it
     * blank. Nothing relates laparoscope to laparoscopeDate, or any procedure field to
     * operationDate.
     */
    public static class OperationEntity {
        /**
         * conclusion : 
         * curettage : 0
         * hydrotubation : 0
         * laparoscope : 0
         * laparoscopeDate : 0
         * operationDate : 0
         * radiography : 0
         * userId : 0
         */

        private String conclusion;//复查结论
        /**
         * curettage, hydrotubation, laparoscope and radiography are ints whose values are not
         * defined or checked in this class.
         */
        private int curettage;//刮宫
        private int hydrotubation;//输卵管通液
        private int laparoscope;//腹腔镜检查
        private int laparoscopeDate;
        /**
         * Long, so values beyond the int range fit; reads 0 when unset.
         */
        private long operationDate;//手术时间
        private int radiography;//放射影像
        private int userId;

        public void setConclusion(String conclusion) {
            this.conclusion = conclusion;
        }

        public void setCurettage(int curettage) {
            this.curettage = curettage;
        }

        public void setHydrotubation(int hydrotubation) {
            this.hydrotubation = hydrotubation;
        }

        public void setLaparoscope(int laparoscope) {
            this.laparoscope = laparoscope;
        }

        public void setLaparoscopeDate(int laparoscopeDate) {
            this.laparoscopeDate = laparoscopeDate;
        }

        public void setOperationDate(long operationDate) {
            this.operationDate = operationDate;
        }

        public void setRadiography(int radiography) {
            this.radiography = radiography;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Returns the stored text, which is null unless setConclusion was called.
         */
        public String getConclusion() {
            return conclusion;
        }

        public int getCurettage() {
            return curettage;
        }

        public int getHydrotubation() {
            return hydrotubation;
        }

        public int getLaparoscope() {
            return laparoscope;
        }

        public int getLaparoscopeDate() {
            return laparoscopeDate;
        }

        public long getOperationDate() {
            return operationDate;
        }

        public int getRadiography() {
            return radiography;
        }

        public int getUserId() {
            return userId;
        }
    }

    /**
     * Section of habit and household fields: int codes, plus two free-text Strings, family and
     * routineDepict. All start at 0 or null and change only through their own setter.
     */
    public static class OwnerEntity {
        /**
         * cohabit : 0
         * condom : 0
         * condomHistory : 0
         * family :
         * iucd : 0
         * iucdHistory : 0
         * longTermDrug : 0
         * longTermDrugHistory : 0
         * onanism : 0
         * onanismHistory : 0
         * prophylactic : 0
         * prophylacticHistory : 0
         * rhythm : 0
         * rhythmHistory : 0
         * routine : 0
         * routineDepict :
         * smoke : 0
         * userId : 0
         * wine : 0
         */

        private int cohabit;
        /**
         * Most habits come as a pair of a current field and a History field: condom, iucd,
         * longTermDrug, onanism, prophylactic and rhythm. Each field of a pair is set separately,
         * so updating one never changes its partner.
         */
        private int condom;
        private int condomHistory;//避孕套
        /**
         * Free text; null until setFamily runs, not the blank seen in the sample.
         */
        private String family;
        private int iucd;
        private int iucdHistory;//宫内节育器
        private int longTermDrug;
        private int longTermDrugHistory;
        private int onanism;//手淫习惯
        private int onanismHistory;
        private int prophylactic;//服用避孕药
        private int prophylacticHistory;
        private int rhythm;//安全期避孕
        private int rhythmHistory;
        private int routine;//是否规律同居
        /**
         * Text companion to routine. Nothing ties the two, so text can be present while routine is
         * 0, and the reverse.
         */
        private String routineDepict;
        /**
         * smoke and wine are single int fields without a History partner.
         */
        private int smoke;//吸烟习惯
        private int userId;
        private int wine;//饮酒习惯

        public void setCohabit(int cohabit) {
            this.cohabit = cohabit;
        }

        public void setCondom(int condom) {
            this.condom = condom;
        }

        public void setCondomHistory(int condomHistory) {
            this.condomHistory = condomHistory;
        }

        public void setFamily(String family) {
            this.family = family;
        }

        public void setIucd(int iucd) {
            this.iucd = iucd;
        }

        public void setIucdHistory(int iucdHistory) {
            this.iucdHistory = iucdHistory;
        }

        public void setLongTermDrug(int longTermDrug) {
            this.longTermDrug = longTermDrug;
        }

        public void setLongTermDrugHistory(int longTermDrugHistory) {
            this.longTermDrugHistory = longTermDrugHistory;
        }

        public void setOnanism(int onanism) {
            this.onanism = onanism;
        }

        public void setOnanismHistory(int onanismHistory) {
            this.onanismHistory = onanismHistory;
        }

        public void setProphylactic(int prophylactic) {
            this.prophylactic = prophylactic;
        }

        public void setProphylacticHistory(int prophylacticHistory) {
            this.prophylacticHistory = prophylacticHistory;
        }

        public void setRhythm(int rhythm) {
            this.rhythm = rhythm;
        }

        public void setRhythmHistory(int rhythmHistory) {
            this.rhythmHistory = rhythmHistory;
        }

        public void setRoutine(int routine) {
            this.routine = routine;
        }

        public void setRoutineDepict(String routineDepict) {
            this.routineDepict = routineDepict;
        }

        public void setSmoke(int smoke) {
            this.smoke = smoke;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setWine(int wine) {
            this.wine = wine;
        }

        /**
         * Getters return stored values as they are, with no mapping of codes.
         */
        public int getCohabit() {
            return cohabit;
        }

        public int getCondom() {
            return condom;
        }

        public int getCondomHistory() {
            return condomHistory;
        }

        public String getFamily() {
            return family;
        }

        public int getIucd() {
            return iucd;
        }

        public int getIucdHistory() {
            return iucdHistory;
        }

        public int getLongTermDrug() {
            return longTermDrug;
        }

        public int getLongTermDrugHistory() {
            return longTermDrugHistory;
        }

        public int getOnanism() {
            return onanism;
        }

        public int getOnanismHistory() {
            return onanismHistory;
        }

        public int getProphylactic() {
            return prophylactic;
        }

        public int getProphylacticHistory() {
            return prophylacticHistory;
        }

        public int getRhythm() {
            return rhythm;
        }

        public int getRhythmHistory() {
            return rhythmHistory;
        }

        public int getRoutine() {
            return routine;
        }

        public String getRoutineDepict() {
            return routineDepict;
        }

        public int getSmoke() {
            return smoke;
        }

        public int getUserId() {
            return userId;
        }

        public int getWine() {
            return wine;
        }
    }
}
