/*
 * A bean for one medical check report: report name and number, the person's name, a file link and
 * the report time.
 */
package user.beiyunbang.cn.entity.user;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * 体检报告.
 */
public class ReportEntity extends BaseEntity {

    private String reportName;
    /**
     * Held as a string, so leading zeros or letters in the number are kept.
     */
    private String reportNumber;
    /**
     * The examined person's name, separate from reportName, which names the report itself.
     */
    private String name;
    private String url; // may be empty
    /**
     * An epoch value as sent, with no unit conversion here.
     */
    private long dateTime;

    public ReportEntity() {
    }

    public String getReportName() {
        return reportName;
    }
    public void setReportName(String reportName) {
        this.reportName = reportName;
    }
    public String getReportNumber() {
        return reportNumber;
    }
    public void setReportNumber(String reportNumber) {
        this.reportNumber = reportNumber;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public long getDateTime() {
        return dateTime;
    }
    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }
}
