/*
 * Collects string keys and fixed values as public static final fields, with no methods and no
 * state beyond them. Most values are lowercase snake_case key names, a few are camelCase, and a
 * block near the end holds order status codes written as numeric strings. Each field is a
 * compile-time constant, so the Java compiler copies its value into every class that reads it, and
 * changing a value means recompiling those readers too. Some fields share one value, so reading
 * either gives the same key.
 */
package com.velvozo.distributor.constant;

/**
 * Has only static members, so its fields are read through the class name.
 */
public class Constant {

    /**
     * Pairs with PUT and DELETE below, which hold the upper-case HTTP method names as plain
     * strings.
     */
    public static final String METHOD = "_method";
    public static final String PUT = "PUT";
    public static final String DELETE = "DELETE";
    public static final String NAME = "name";
    public static final String EMAIL = "email";
    /**
     * SUCCESS, STATUS, MSG and DATA are four separate keys; SUCCESS holds the word success, not a
     * boolean.
     */
    public static final String SUCCESS = "success";
    public static final String STATUS = "status";
    public static final String MSG = "msg";
    public static final String DATA = "data";
    public static final String ALIAS = "alias";
    public static final String ID = "id";

    /**
     * PASSWORD, CURRENT_PASSWORD, NEW_PASSWORD_CONFIRMATION and NEW_PWD (further down, holding
     * new_password) each hold different text, so each is a distinct key.
     */
    public static final String HASH = "hash";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String USER_TYPE_ID = "user_type_id";

    public static final String CURRENT_PASSWORD = "current_password";
    public static final String NEW_PASSWORD_CONFIRMATION = "new_password_confirmation";

    /**
     * LAT and LONG hold the full words latitude and longitude, not the abbreviations in their
     * names.
     */
    public static final String LAT = "latitude";
    public static final String LONG = "longitude";

    public static final String TOKEN = "token";
    /**
     * USER_ID is the camelCase userId, while USER_TYPE and the keys after it are snake_case, so
     * both styles sit in one block.
     */
    public static final String USER_ID = "userId";
    public static final String USER_TYPE = "user_type";
    public static final String PAYMENT_STATUS = "payment_status";
    /**
     * ORDER_STATUS holds status, the same text as STATUS above, so both name one key; ORD_STATUS
     * further down holds app_order_status instead.
     */
    public static final String ORDER_STATUS = "status";
    public static final String PAYMENT_MODE = "payment_mode";
    public static final String ORDER_SUBSCRIPTIONS = "order_subscriptions";
    public static final String ORDER_DELIVERY_TIME = "order_delivery_time";

    public static final String EMPLOYEE_ASSIGNMENT = "employee_assignment";
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_NO = "order_no";
    public static final String ORDER_CATEGORY = "order_category";
    public static final String TOTAL_ORDER_AMT = "total_order_amt";
    public static final String DIST_ID = "dist_id";
    public static final String MERCHANT_WISE_ORDER_ID = "merchant_wise_order_id";
    /**
     * USERTYPE, USERTYPEID and DISTRIBUTORID are camelCase, while USER_TYPE, USER_TYPE_ID and
     * DISTRIBUTOR_ID hold user_type, user_type_id and distributor_id, so each pair names two
     * different keys.
     */
    public static final String USERTYPE= "userType";
    public static final String USERTYPEID= "userTypeId";
    public static final String DISTRIBUTORID= "distributorId";
    public static final String EMPLOYEE_FIRST_NAME = "employee_first_name";
    public static final String EMPLOYEE_LAST_NAME = "employee_last_name";
    public static final String EMPLOYEE_NAME = "employee_name";
    public static final String EMPLOYEE_GENDER = "employee_gender";
    public static final String EMPLOYEE_STATUS = "employee_status";
    public static final String EMPLOYEE_ID = "employee_id";
    public static final String DISTRIBUTOR_ID = "distributor_id";
    public static final String CLIENT_ADDRESS = "client_address";

    public static final String OLD_DISTRIBUTOR_PROFILE_IMAGE = "old_distributor_profile_image";
    /**
     * These two run the words together as distributor_firstname and distributor_lastname, unlike
     * employee_first_name and employee_last_name above, so the spellings are not interchangeable.
     */
    public static final String DISTRIBUTOR_FIRST_NAME = "distributor_firstname";
    public static final String DISTRIBUTOR_LAST_NAME = "distributor_lastname";
    public static final String DISTRIBUTOR_GENDER = "distributor_gender";
    public static final String DISTRIBUTOR_ADDRESS = "distributor_address";
    public static final String DISTRIBUTOR_PAN_NUMBER = "distributor_pan_number";
    public static final String DISTRIBUTOR_AADHAR_NUMBER = "distributor_aadhaar_number";
    public static final String DISTRIBUTOR_PROFILE_IMAGE = "distributor_profile_image";
    public static final String OTP_IN_MAIL = "opt_in_mail";
    public static final String OTP_IN_WHATSAPP = "opt_in_whatsapp";
    public static final String OTP_IN_SMS = "opt_in_sms";
    public static final String CHECKBOX_ETAGPAY = "checkbox_etagpay";
    public static final String CHECKBOX_VSA = "checkbox_vsa";
    public static final String DISTRIBUTOR_ORGANIZATION = "distributor_organization";
    public static final String DISTRIBUTOR_ZIPCODE = "distributor_zipcode";
    /**
     * CITYID and COUNTRYID drop the underscore in the field name, but their values city_id and
     * country_id keep it, matching STATE_ID.
     */
    public static final String CITYID = "city_id";
    public static final String STATE_ID = "state_id";
    public static final String COUNTRYID = "country_id";
    public static final String BANKNAME = "bank_name";
    public static final String BANK_IFSCR_CODE = "bank_ifsc_code";
    public static final String BANK_BRANCH_NAME = "bank_branch_name";
    public static final String BANK_ACCOUNT_NUMBER = "bank_account_no";
    public static final String BANK_ACCOUNT_TYPE = "bank_account_type";
    public static final String ORDER_DETAILS = "orders_details";

    /**
     * ORD_ON and ORD_AMT below hold the longer order_on and order_amount, so the abbreviation is
     * in the field name only.
     */
    public static final String CALLFROM = "call_from";
    public static final String MERCHANT_NAME = "merchant_name";
    public static final String MERCHANT_ADDRESS = "merchant_address";
    public static final String MOBILE_NO = "mobile_no";
    public static final String ORD_ON = "order_on";
    public static final String ORD_AMT = "order_amount";
    public static final String ORDER = "order";
    public static final String PINCODE = "pincode";
    public static final String CITYNAME = "city_name";
    public static final String STATE_NAME = "state_name";
    public static final String COUNTRY_NAME = "country_name";
    public static final String MERCHANT_TYPE = "merchant_type";
    public static final String REGISTERED_FROM = "registered_from";
    public static final String CREATED_AT = "created_at";
    /**
     * ORDER_COUNT, IS_DIST_LOCATION_SET and MONTHLY_ORDER_DATA are camelCase, unlike most
     * snake_case keys around them.
     */
    public static final String ORDER_COUNT = "orderCount";
    public static final String IS_DIST_LOCATION_SET = "isDistLocationSet";
    public static final String MONTHLY_ORDER_DATA = "monthlyOrderData";


    public static final String EMPLOYEE = "employee";
    public static final String EMPLOYEE_PARENT = "employee_parent";
    public static final String EMPLOYEE_PARENT_ID = "employee_parent_id";
    public static final String DISTRIBUTOR_WALLET_AMOUNT = "distributor_wallet_amount";
    public static final String EMPLOYEE_DELIVERY_RATE = "employee_delivery_rate";
    /**
     * These two hold the words food and medicine, values rather than snake_case key names like
     * their neighbours.
     */
    public static final String MERCHANT_TYPE_FOOD_CONSTANT = "food";
    public static final String MERCHANT_TYPE_MEDICINE_CONSTANT = "medicine";

    /**
     * TASK_PICKUPTIME holds task_pick_up_time, split into separate words, and
     * TASK_STATUS_PICKUPTIME uses the same spelling after its prefix.
     */
    public static final String TASK_DELIVERYTIME = "task_delivery_time";
    public static final String TASK_PICKUPTIME = "task_pick_up_time";

    public static final String TASK_STATUS_PICKUPTIME= "task_status_pick_up_time";


    public static final String CREATED_DATE = "created_date";
    public static final String FIRSTNAME = "firstname";
    public static final String PHONE_NUMBER = "phonenumber";
    /**
     * RANGE1 to RANGE3 and PER_KM_CHARGE are four distinct keys; the range keys carry the same
     * digit in value and name.
     */
    public static final String RANGE1= "range1";
    public static final String RANGE2= "range2";
    public static final String RANGE3= "range3";
    public static final String PER_KM_CHARGE= "per_km_charge";


    /**
     * EMP_ID and EMP_NAME hold emp_id and emp_name, keys separate from employee_id and
     * employee_name held by EMPLOYEE_ID and EMPLOYEE_NAME.
     */
    public static final String EMP_ID= "emp_id";
    public static final String EMP_NAME = "emp_name";

    public static final String EMP_FIRSTNAME= "emp_firstname";


    /**
     * CLIENT_Name and CLIENT_NAME below both hold client_name, so either field gives the same key.
     */
    public static final String CLIENT_Name = "client_name";
    public static final String USER = "user";

    public static final String TASK_ID = "task_id";
    public static final String TASK_DETAILS= "task_details";
    public static final String MER_NAME = "mer_name";

    public static final String CLIENT_NAME= "client_name";

    /**
     * Holds app_order_status, distinct from the plain status held by both STATUS and ORDER_STATUS.
     */
    public static final String ORD_STATUS= "app_order_status";

    public static final String DISTRIBUTOR_DATA = "distributor_data";

    public static final String NEW_PWD = "new_password";

    public static final String DISTRIBUTOR = "distributor";



    public static final String ACTION = "action";



    /**
     * Holds login, not username, so USERNAME_LOGIN and USERNAME are two different keys.
     */
    public static final String USERNAME_LOGIN = "login";
    public static final String DISTRIBUTOR_SHOP_STATUS = "distributorShopStatus";
    public static final String SHOP_STATUS = "shop_status";


    //Error handling
    public static final String REQUEST_ACTION_TYPE = "requestActionType";

    //Additional
    public static final String O_PENDING = "1";
    /**
     * Order status codes as strings: -1 for the total, 0 cancel, 1 pending, then 2 to 7 for
     * processing, packing, shipping, delivered, returned and reject; being strings, they match
     * only by equals on exact text, so 1 and 01 differ.
     */
    public static final String O_TOTAL = "-1";
    public static final String O_CANCEL = "0";
    public static final String O_PROCESSING = "2";
    public static final String O_PACKING = "3";
    public static final String O_SHIPPING = "4";
    public static final String O_DELIVERED = "5";
    public static final String O_RETURNED = "6";
    public static final String O_REJECT = "7";

    public static final String APP = "app";
    /**
     * ITEM_START and ITEM_LENGTH carry an app_ prefix in their values, while ITEM_RECORDS_FILTERED
     * holds the camelCase recordsFiltered.
     */
    public static final String ITEM_START = "app_start";
    public static final String ITEM_LENGTH = "app_length";
    public static final String ITEM_RECORDS_FILTERED = "recordsFiltered";
}
