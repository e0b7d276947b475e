/*
 * Models a login response: a message, a success flag and one ResultBean with token, telephone,
 * rongcode, school id and dormitory.
 */
package com.melvolor.swxy.model;

public class UserLoginInfo {

    private String msg;
    private boolean success;
    /**
     * Null when the key is absent from parsed JSON, so check it before reading token or telephone.
     */
    private ResultBean Result;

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

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public static class ResultBean {
        /**
         * Utils.getMapAddTokenString reads preference keys named token and telephone for request
         * parameters. Those entries exist only if something stores them with setEditorKeyValue.
         */
        private String token;
        private String telephone;
        private String rongcode;
        /**
         * schoolid defaults to 0 if the key is missing.
         */
        private int schoolid;
        private String dormitory;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getRongcode() {
            return rongcode;
        }

        public void setRongcode(String rongcode) {
            this.rongcode = rongcode;
        }

        public int getSchoolid() {
            return schoolid;
        }

        public void setSchoolid(int schoolid) {
            this.schoolid = schoolid;
        }

        public String getDormitory() {
            return dormitory;
        }

        public void setDormitory(String dormitory) {
            this.dormitory = dormitory;
        }
    }
}
