/*
 * Holds an operator's name and code as strings; the one-argument constructor sets only the name,
 * leaving the code null until setOperatorCode runs.
 */
package com.bralevia.fantasyfist.app.setter_getter;

public class OperatorData {

    // private variables
    private String op_code;
    private String op_name;

    // Constructor
    public OperatorData(){
    }

    public OperatorData(String operatorName) {
       op_name = operatorName;
    }

    public String getOperatorName() {
        return op_name;
    }

    public void setOperatorName(String op_name) {
        this.op_name = op_name;
    }

    public String getOperatorCode() {
        return op_code;
    }

    public void setOperatorCode(String op_code) {
        this.op_code = op_code;
    }
}
