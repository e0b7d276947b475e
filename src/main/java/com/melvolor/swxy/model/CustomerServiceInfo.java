/*
 * Data holder for a response that carries a message, two flags and a list of ServicephoneBean
 * entries, each a name and telephone pair. The setter stores the list reference it is given, so
 * later changes by the caller to that same list show through getServicephone(). The list is null,
 * not empty, until it is set.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class CustomerServiceInfo {

    /**
     * msg : 获取客服列表成功
     * success : true
     * tokenresult : false
     */

    private String msg;
    private boolean success;
    private boolean tokenresult;
    /**
     * Loops over getServicephone() need a null check first, because this field has no empty-list
     * default.
     */
    private List<ServicephoneBean> Servicephone;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isTokenresult() {
        return tokenresult;
    }

    public void setTokenresult(boolean tokenresult) {
        this.tokenresult = tokenresult;
    }

    public List<ServicephoneBean> getServicephone() {
        return Servicephone;
    }

    public void setServicephone(List<ServicephoneBean> Servicephone) {
        this.Servicephone = Servicephone;
    }

    /**
     * One contact entry; both values are plain Strings with no format check, so the telephone is
     * kept exactly as given.
     */
    public static class ServicephoneBean {
        /**
         * servicename : 客服一
         */

        private String servicename;
        private String servicetelephone;

        public String getServicename() {
            return servicename;
        }

        public void setServicename(String servicename) {
            this.servicename = servicename;
        }

        public String getServicetelephone() {
            return servicetelephone;
        }

        public void setServicetelephone(String servicetelephone) {
            this.servicetelephone = servicetelephone;
        }
    }
}
