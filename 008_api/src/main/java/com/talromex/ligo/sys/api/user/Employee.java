/*
 * A BaseUser serializable as an XML root element that adds an employee number, limited to
 * Schema.EMPLOYEE_NUM_LEN characters by a Size constraint on the getter. Clone creates an empty
 * Employee and copies state through inject.
 */
package com.talromex.ligo.sys.api.user;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Employee extends BaseUser {

    /** 序列ID。 */
    private static final long serialVersionUID = 7381511509320402995L;

    private String employeeNum;

    @Size(max = Schema.EMPLOYEE_NUM_LEN)
    public String getEmployeeNum() {
        return this.employeeNum;
    }

    public void setEmployeeNum(String employeeNum) {
        this.employeeNum = employeeNum;
    }

    @Override
    public Employee clone() {
        Employee instance = new Employee();
        instance.inject(this);
        return instance;
    }

    @Override
    public void inject(Object source) {
        super.inject(source);
        // Only an Employee source supplies employeeNum; any other source gets just the superclass
        // copy.
        if (source instanceof Employee) {
            Employee other = (Employee) source;
            this.employeeNum = other.employeeNum;
        }
    }

    public static class Schema {

        public static final int EMPLOYEE_NUM_LEN = 50;

    }

}
