/*
 * Models a wallet response: success and tokenresult flags and one PersonalInfoBean holding a
 * single wallet string.
 */
package com.melvolor.swxy.model;

public class UserWalletInfo {

    private boolean success;
    private boolean tokenresult;
    /**
     * Null when the key is absent, so check it before calling getWallet.
     */
    private PersonalInfoBean PersonalInfo;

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

    public PersonalInfoBean getPersonalInfo() {
        return PersonalInfo;
    }

    public void setPersonalInfo(PersonalInfoBean PersonalInfo) {
        this.PersonalInfo = PersonalInfo;
    }

    public static class PersonalInfoBean {
        /**
         * Kept as a String, so numeric use needs parsing first.
         */
        private String wallet;

        public String getWallet() {
            return wallet;
        }

        public void setWallet(String wallet) {
            this.wallet = wallet;
        }
    }
}
