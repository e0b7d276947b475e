/*
 * Models a transaction record response: a message, success and tokenresult flags, and a list of
 * entries, each with an operator, operation type, money amount and operation time, all as Strings.
 * The element type reuses the name PersonalInfoBean, but it is a separate nested class from the
 * ones in UserInfosInfo and UserWalletInfo.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class UserTransactionRecordInfo {

    private String msg;
    private boolean success;
    private boolean tokenresult;
    /**
     * Null when the key is absent; otherwise it holds one entry per record, in the order the JSON
     * list gives.
     */
    private List<PersonalInfoBean> PersonalInfo;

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

    public List<PersonalInfoBean> getPersonalInfo() {
        return PersonalInfo;
    }

    public void setPersonalInfo(List<PersonalInfoBean> PersonalInfo) {
        this.PersonalInfo = PersonalInfo;
    }

    public static class PersonalInfoBean {
        private String operator;
        private String operationtype;
        /**
         * money is text, so sum or compare amounts only after parsing it.
         */
        private String money;
        private String operationtime;

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getOperationtype() {
            return operationtype;
        }

        public void setOperationtype(String operationtype) {
            this.operationtype = operationtype;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getOperationtime() {
            return operationtime;
        }

        public void setOperationtime(String operationtime) {
            this.operationtime = operationtime;
        }
    }
}
