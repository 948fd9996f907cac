/*
 * Holds the fixed data of one employee: an id, first and last name, and a mobile number. All four
 * values are set once in the constructor, and only getters are offered.
 */
package com.velvozo.distributor.models;

public class EmployeeModel {

    private String empId, fname, lname, mobile_no;

    public EmployeeModel(String empId, String fname, String lname, String mobile_no) {
        this.empId = empId;
        this.fname = fname;
        this.lname = lname;
        this.mobile_no = mobile_no;
    }

    public String getEmpId() {
        return empId;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getMobile_no() {
        return mobile_no;
    }

}
