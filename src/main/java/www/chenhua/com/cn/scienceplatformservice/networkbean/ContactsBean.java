/*
 * Gson-mapped page of contacts, with the status fields and then data holding the total page count
 * and the contacts on this page. DataListBean is Serializable, so one contact can travel in an
 * Intent or Bundle on its own, while the page and response wrappers cannot.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean;

import java.io.Serializable;
import java.util.List;

/** A page of the user's contacts. */
public class ContactsBean {

    /**
     * false when the JSON omits it.
     */
    private boolean success;
    private int errCode;
    private String message;
    /**
     * Null when the response carries no data object.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * 0 when absent, so a caller that compares its page number against it finds no further
         * pages.
         */
        private int totalPage;
        /**
         * Null, not an empty list, when absent.
         */
        private List<DataListBean> dataList;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * No serialVersionUID is declared, so changing its fields changes the computed one, and
         * copies serialized earlier fail to load.
         */
        public static class DataListBean implements Serializable {

            /**
             * An int. Gson also reads a quoted number such as "12" into it, but non-numeric text
             * fails the whole parse.
             */
            private int id;
            private String linkman;
            private String mobile;
            private String email;
            private String spareLinkman;
            private String spareMobile;
            private String companyName;
            private String address;
            /**
             * An int, not a boolean, so a JSON true or false here makes Gson fail the parse.
             */
            private int isDefault;
            /**
             * These three are Strings, so Gson keeps a numeric JSON value as its text, e.g. 12
             * becomes "12".
             */
            private String provinceId;
            private String cityId;
            private String areaId;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLinkman() {
                return linkman;
            }

            public void setLinkman(String linkman) {
                this.linkman = linkman;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getSpareLinkman() {
                return spareLinkman;
            }

            public void setSpareLinkman(String spareLinkman) {
                this.spareLinkman = spareLinkman;
            }

            public String getSpareMobile() {
                return spareMobile;
            }

            public void setSpareMobile(String spareMobile) {
                this.spareMobile = spareMobile;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }

            public String getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(String provinceId) {
                this.provinceId = provinceId;
            }

            public String getCityId() {
                return cityId;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public String getAreaId() {
                return areaId;
            }

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }
        }
    }
}
