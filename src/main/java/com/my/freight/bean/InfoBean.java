/*
 * Holds the three parts of the owner authentication answer: user status, ID card and driving
 * licence data. Each part is a nested object named after its JSON key. Fields have no setters and
 * are filled only by parsing, so a part missing from the answer stays null, and callers check each
 * getter before reading. Dates and images are kept as the strings received, without parsing.
 */
package com.my.freight.bean;

/**
 * 车主认证信息（register/findCarOwnerAuth）：用户审核状态、身份证、驾驶证
 */
public class InfoBean {
    private TmsUserBean tmsUser;
    private TmsUserIdcardBean tmsUserIdcard;
    private TmsUserDriverBean tmsUserDriver;

    public TmsUserBean getTmsUser() {
        return tmsUser;
    }

    public TmsUserIdcardBean getTmsUserIdcard() {
        return tmsUserIdcard;
    }

    public TmsUserDriverBean getTmsUserDriver() {
        return tmsUserDriver;
    }

    /**
     * confirmStatus is a primitive, so a missing value reads as 0, which is not the approved value
     * 1.
     */
    public static class TmsUserBean {
        /** 1 = 审核通过 */
        private int confirmStatus;

        public int getConfirmStatus() {
            return confirmStatus;
        }
    }

    public static class TmsUserIdcardBean {
        /**
         * The front and back ID photos are kept as strings, exactly as the server sent them.
         */
        private String idcardFront;
        private String idcardReverse;
        private String idcardRealname;
        private String idcardCode;
        private String idcardAddress;
        /**
         * The validity dates stay as server text; nothing here parses or checks them.
         */
        private String idcardStartDate;
        private String idcardEndDate;

        public String getIdcardFront() {
            return idcardFront;
        }

        public String getIdcardReverse() {
            return idcardReverse;
        }

        public String getIdcardRealname() {
            return idcardRealname;
        }

        public String getIdcardCode() {
            return idcardCode;
        }

        public String getIdcardAddress() {
            return idcardAddress;
        }

        public String getIdcardStartDate() {
            return idcardStartDate;
        }

        public String getIdcardEndDate() {
            return idcardEndDate;
        }
    }

    public static class TmsUserDriverBean {
        /**
         * The three image strings are the licence front, the licence back and the certificate
         * photo; each is null when absent.
         */
        private String driverLicenceImage;
        private String driverLicenceReverseImage;
        private String driverCertificationImage;
        private String driverName;
        private String driverModel;
        private String driverIssuedBy;
        private String driverLicence;
        private String driverCertification;
        /**
         * The licence dates, like the ID card dates, are kept as unparsed text.
         */
        private String driverStartDate;
        private String driverEndDate;

        public String getDriverLicenceImage() {
            return driverLicenceImage;
        }

        public String getDriverLicenceReverseImage() {
            return driverLicenceReverseImage;
        }

        public String getDriverCertificationImage() {
            return driverCertificationImage;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getDriverModel() {
            return driverModel;
        }

        public String getDriverIssuedBy() {
            return driverIssuedBy;
        }

        public String getDriverLicence() {
            return driverLicence;
        }

        public String getDriverCertification() {
            return driverCertification;
        }

        public String getDriverStartDate() {
            return driverStartDate;
        }

        public String getDriverEndDate() {
            return driverEndDate;
        }
    }
}
