/*
 * Models a response with success and tokenresult flags and one IdentifyresultBean holding three
 * int flags: is_student, is_platform and is_deliver.
 */
package com.melvolor.swxy.model;

public class UserCertificationApplicationInfo {

    private boolean success;
    private boolean tokenresult;
    /**
     * Null when the key is absent, so guard before reading the flags.
     */
    private IdentifyresultBean Identifyresult;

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

    public IdentifyresultBean getIdentifyresult() {
        return Identifyresult;
    }

    public void setIdentifyresult(IdentifyresultBean Identifyresult) {
        this.Identifyresult = Identifyresult;
    }

    public static class IdentifyresultBean {
        /**
         * Stored as ints, not booleans. Each defaults to 0 when its key is missing, so a missing
         * key and a sent 0 read the same.
         */
        private int is_student;
        private int is_platform;
        private int is_deliver;

        public int getIs_student() {
            return is_student;
        }

        public void setIs_student(int is_student) {
            this.is_student = is_student;
        }

        public int getIs_platform() {
            return is_platform;
        }

        public void setIs_platform(int is_platform) {
            this.is_platform = is_platform;
        }

        public int getIs_deliver() {
            return is_deliver;
        }

        public void setIs_deliver(int is_deliver) {
            this.is_deliver = is_deliver;
        }
    }
}
