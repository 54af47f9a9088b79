/*
 * Plain holder for six strings with getters and setters that return or replace each stored value
 * unchanged. The fields are package-private and start null, so every getter returns null until its
 * setter is called, and classes in package model can also assign the fields directly.
 */
package model;

public class Interest_Model {
    String id;
    String my_project;
    String projectName;
    String property_type;
    String district;
    String tenure;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMy_project() {
        return my_project;
    }

    public void setMy_project(String my_project) {
        this.my_project = my_project;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProperty_type() {
        return property_type;
    }

    public void setProperty_type(String property_type) {
        this.property_type = property_type;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTenure() {
        return tenure;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }


}
