/*
 * Holds one journal entry as plain fields with accessors, plus two nested references: doctorVO,
 * typed DoctorDetialEntity, and summaryProjectModel, whose class is defined at the end of this
 * file. No method computes anything, so each getter returns what its setter last stored. Fields
 * never set keep Java defaults: 0 for numbers and null for strings and nested objects.
 * DoctorJournalListEntity collects these entries in its dataList. Field names match the keys of
 * the sample record in the comment.
 */
package user.beiyunbang.cn.entity.user;

import user.beiyunbang.cn.entity.BaseEntity;
import user.beiyunbang.cn.entity.DoctorDetialEntity;

public class DoctorJournalEntity extends BaseEntity {

    /**
     * Serialization version tag; changing it stops previously serialized entries from being read
     * back.
     */
    private static final long serialVersionUID = -4043456575485390516L;

    /**
     * advice : 很好，不错。
     * content : 过段时间会来卖房子的一班有群一部分人
     * createTime : 1411361075000
     * draftsman : 22
     * id : 4
     * nextTime : 1411273200000
     * projectId : 1
     * sender : 1
     * status : 1
     * symptom : 医生写的日志
     * updateTime : 1416213453000
     * userId : 22
     *
     */

    private String advice;
    private String content;
    /**
     * createTime, nextTime and updateTime are long because the sample values exceed the int range.
     * Nothing here checks how they are ordered relative to each other.
     */
    private long createTime;
    /**
     * No relation among draftsman, sender and userId is enforced. The sample has draftsman and
     * userId both 22 and sender 1, so a reader must not assume any two match.
     */
    private int draftsman;
    private int id;
    private long nextTime;
    private int projectId;
    private int sender;
    private int status;
    private String symptom;
    private long updateTime;
    private int userId;
    /**
     * Not listed in the sample record above. It stays null unless setDoctorVO is called, so
     * callers of getDoctorVO must handle null.
     */
    private DoctorDetialEntity doctorVO;

    public DoctorDetialEntity getDoctorVO() {
        return doctorVO;
    }

    public void setDoctorVO(DoctorDetialEntity doctorVO) {
        this.doctorVO = doctorVO;
    }

    /**
     * createTime : 1416214014000
     * summaryProjectId : 2
     * title : 广告
     * updateTime : 1416214023000
     */

    private SummaryProjectModelEntity summaryProjectModel;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDraftsman(int draftsman) {
        this.draftsman = draftsman;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNextTime(long nextTime) {
        this.nextTime = nextTime;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setSender(int sender) {
        this.sender = sender;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the passed reference as is. Until this runs, getSummaryProjectModel returns null, so
     * reading its title needs a null check first.
     */
    public void setSummaryProjectModel(SummaryProjectModelEntity summaryProjectModel) {
        this.summaryProjectModel = summaryProjectModel;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAdvice() {
        return advice;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDraftsman() {
        return draftsman;
    }

    public int getId() {
        return id;
    }

    public long getNextTime() {
        return nextTime;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getSender() {
        return sender;
    }

    public int getStatus() {
        return status;
    }

    public SummaryProjectModelEntity getSummaryProjectModel() {
        return summaryProjectModel;
    }

    public String getSymptom() {
        return symptom;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Static nested, so it is created without an outer journal instance. Unlike the outer class it
     * does not extend BaseEntity. Its four fields mirror the summaryProjectModel sample above, and
     * unset fields read 0 or null.
     */
    public static class SummaryProjectModelEntity {
        private long createTime;
        private int summaryProjectId;
        private String title;
        private long updateTime;

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setSummaryProjectId(int summaryProjectId) {
            this.summaryProjectId = summaryProjectId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getSummaryProjectId() {
            return summaryProjectId;
        }

        public String getTitle() {
            return title;
        }

        public long getUpdateTime() {
            return updateTime;
        }
    }
}
