/*
 * Holds the four-character message IDs used in diag messages as package-private String constants,
 * so only code in this package can read them. Each ID looks like lowercase hexadecimal, and its
 * leading digit matches the group comment above it: 0 for the common ODL IDs, 1 for WCDMA, 2 for
 * LTE, 3 for GSM and 5 for elementary files. The class keeps no state and has no methods.
 * Declaration order within a group does not always follow the numeric order of the values.
 */
package com.amazon.wanpeek.operation;

/**
 * constant values that will be used in diag messages.
 */
public final class DiagStructureDefinitions {

    // ODL message IDs.
    static final String ODL_ID_CSRPLMN_INFO = "0001";
    static final String ODL_ID_PSRPLMN_INFO = "0002";
    static final String ODL_ID_HPLMN_INFO = "0003";
    static final String ODL_ID_FPLMN_INFO = "0004";
    static final String ODL_ID_PDPFPLMN_INFO = "0005";
    static final String ODL_ID_OPLMN_INFO = "0006";
    static final String ODL_ID_APPLMN_STAT_INFO = "0007";
    static final String ODL_ID_APPLMN_DYN_INFO = "0008";
    static final String ODL_ID_EPLMN_LIST = "0009";
    static final String ODL_ID_CONNECTED_MODE_STATUS = "000a";
    /**
     * The lowest common ID, "0000", is declared after the others, so the source order of this
     * group does not match its numeric order.
     */
    static final String ODL_ID_BASE_COMMON = "0000";

    // WCDMA message IDs
    static final String ODL_WCDMA_ID_SCAN_RESULT = "1000";
    static final String ODL_WCDMA_ID_FREQ_SCAN_RESULT = "1001";
    static final String ODL_WCDMA_ID_ACQ_RESULT = "1002";
    static final String ODL_WCDMA_ID_NAS_GW = "1003";
    static final String ODL_WCDMA_ID_SERVING_CELL = "1004";
    static final String ODL_WCDMA_ID_SERVING_CELL_PARAMS = "1005";
    static final String ODL_WCDMA_ID_DCH_PARAMS = "1006";
    static final String ODL_WCDMA_ID_PAGE_INFO = "1007";
    static final String ODL_WCDMA_ID_RLC_INFO = "1008";
    static final String ODL_WCDMA_ID_NEIGHBOR_SET = "1009";
    static final String ODL_WCDMA_ID_PLMN_SEARCH_START = "1010";
    static final String ODL_WCDMA_ID_PLMN_SEARCH_END = "1011";
    static final String ODL_WCDMA_ID_NAS_CAMP_ATT_START = "1012";
    static final String ODL_WCDMA_ID_NAS_CAMP_ATT_END = "1013";
    /**
     * The IDs from 100a to 100f use hex digits. Read as numbers, they fall between 1009 and 1010
     * even though they are declared after 1013. They are lowercase, and because String comparison
     * is case-sensitive, a value such as "100A" would be a different string from any of these.
     */
    static final String ODL_WCDMA_ID_RACH_PARAMS = "100a";
    static final String ODL_WCDMA_ID_NEIGHBOR_CELL_MEAS = "100b";
    static final String ODL_WCDMA_ID_HSDPA_INFO = "100c";
    static final String ODL_WCDMA_ID_HSUPA_INFO = "100d";
    static final String ODL_WCDMA_ID_OTA_MSGS = "100e";
    static final String ODL_WCDMA_ID_DCH_ASET_REF_RL_INFO = "100f";

    // LTE message IDs
    static final String ODL_LTE_ID_STATE_INFO = "2000";
    static final String ODL_LTE_ID_COMM_STAT_INFO = "2001";
    static final String ODL_LTE_ID_COMM_DYN_INFO = "2002";
    static final String ODL_LTE_ID_SERV_CONF_INFO = "2003";
    static final String ODL_LTE_ID_SERV_MEAS_INFO = "2004";
    static final String ODL_LTE_ID_PAGE_INFO = "2005";
    static final String ODL_LTE_ID_IDLE_NC_CONF_INFO = "2006";
    static final String ODL_LTE_ID_IDLE_NC_MEAS_INFO = "2007";
    static final String ODL_LTE_ID_DL_CONN_INFO = "2008";
    static final String ODL_LTE_ID_UL_CONN_INFO = "2009";
    static final String ODL_LTE_ID_RACH_CONF_INFO = "2010";
    static final String ODL_LTE_ID_RACH_RESULT_INFO = "2011";
    static final String ODL_LTE_ID_UL_TX_STAT_INFO = "2012";
    static final String ODL_LTE_ID_UL_PHICH_INFO = "2013";
    static final String ODL_LTE_ID_UL_RESOURCE_INFO = "2014";
    static final String ODL_LTE_ID_DL_PDSCH_STAT_INFO = "2015";
    static final String ODL_LTE_ID_NEIGHBOR_CELL_INFO_IN_3G = "2016";
    static final String ODL_LTE_ID_LTE_UL_TX_REPO = "2017";
    static final String ODL_LTE_ID_OTA_INFO = "2018";
    static final String ODL_LTE_ID_EVT_GEN_FAIL_INFO = "2019";
    static final String ODL_LTE_ID_NAS_CAMP_ATT_END = "2020";
    static final String ODL_LTE_ID_NAS_PLMN_SEARCH_START = "2021";
    static final String ODL_LTE_ID_NAS_PLMN_SEARCH_END = "2022";
    static final String ODL_LTE_ID_NAS_ESM_BEARER_REJ = "2023";
    /**
     * Read as hex, "2024" is above every other LTE ID here. The nearest decimal-looking one is
     * 2023, and the lettered ones stop at 201f. An LTE ID added above 2024 would no longer sit
     * below this value.
     */
    static final String ODL_LTE_ID_MAX = "2024";
    /**
     * As with WCDMA, 200a to 200f fall numerically between 2009 and 2010, and 201a to 201f fall
     * between 2019 and 2020.
     */
    static final String ODL_LTE_ID_IDLE_IRAT_CONF_INFO = "200a";
    static final String ODL_LTE_ID_IDLE_IRAT_MEAS_INFO = "200b";
    static final String ODL_LTE_ID_CONN_NC_CONF_INFO = "200c";
    static final String ODL_LTE_ID_CONN_NC_MEAS_INFO = "200d";
    static final String ODL_LTE_ID_CONN_IRAT_CONF_INFO = "200e";
    static final String ODL_LTE_ID_CONN_IRAT_MEAS_INFO = "200f";
    /**
     * The order is broken here as well: 201e and 201f are declared before 201a to 201d.
     */
    static final String ODL_LTE_ID_COMM_SIM = "201e";
    static final String ODL_LTE_ID_NAS_CAMP_ATT_START = "201f";
    static final String ODL_LTE_ID_LTE_ATTACH_STATUS = "201a";
    static final String ODL_LTE_ID_LTE_TAU_STATUS = "201b";
    static final String ODL_LTE_ID_LTE_NAS_PSPROC = "201c";
    static final String ODL_LTE_ID_LTE_EMM_TAC_LST = "201d";

    // GSM message IDs
    static final String ODL_GSM_ID_IDLE_INFO = "3000";
    /**
     * The connected-info ID "3002" is declared before the common-info ID "3001", so these lines
     * are not in numeric order either.
     */
    static final String ODL_GSM_ID_CONNECTED_INFO = "3002";
    static final String ODL_GSM_ID_COMMON_INFO = "3001";
    static final String ODL_GSM_ID_COMMON_NAS_INFO = "3003";
    static final String ODL_GSM_ID_NEIGHBOR_INFO = "3004";
    static final String ODL_GSM_ID_OTA_MSGS = "3005";

    // ODL elementary file messages IDs
    static final String ODL_EF_ICCID = "5000";
    static final String ODL_EF_MSISDN = "5001";
    static final String ODL_EF_CPHS_MAIL_BOX_NUMBER = "5002";
    static final String ODL_EF_3GPP_MAIL_BOX_DIALING_NUMBER = "5003";
    static final String ODL_EF_HPPLMN_SEARCH_PERIOD = "5004";
    static final String ODL_EF_LOCI = "5005";
    static final String ODL_EF_GPRS_PS_LOCI = "5006";
    static final String ODL_EF_ACCESS_CONTROL_CLASS = "5007";
    static final String ODL_EF_ADMINISTRATIVE_DATA = "5008";
    static final String ODL_EF_FPLMN = "5009";
    /**
     * 5010 comes right after 5009 in the source. Read as hex, though, it follows 500f, because the
     * lettered IDs 500a to 500f below sit between 5009 and 5010.
     */
    static final String ODL_EF_IMS_PUBLIC_USER_IDENTITY = "5010";
    static final String ODL_EF_ACTING_HPLMN = "500a";
    static final String ODL_EF_RAT_MODE = "500b";
    static final String ODL_EF_PLMN_NETWORK_NAME = "500c";
    static final String ODL_EF_OPERATOR_PLMN_LIST = "500d";
    static final String ODL_EF_PLMN_SELECTOR = "500e";
    /**
     * "500f" is the last declared ID and closes the hex run of elementary-file IDs that starts at
     * 500a.
     */
    static final String ODL_EF_OPLMNACT = "500f";
}
