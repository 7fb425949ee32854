/*
 * Pairs a nullable Long Pid with a String pname, set through the constructor or the setters.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.bean;

public class People {
    private Long Pid;
    private String pname;

    public People(Long Pid, String pname) {
        this.Pid = Pid;
        this.pname = pname;
    }


    public Long getPid() {
        return Pid;
    }

    public void setPid(Long pid) {
        // No this is needed here because the parameter pid differs in case from the field Pid.
        Pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
