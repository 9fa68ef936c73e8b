/*
 * Holds one article's fields, which setters fill from a database row. Only the name, the section
 * header and the finalImage value can be read back, the last one through getUrl.
 */
package app.main.model;

public class Article {
    /**
     * Every field starts as null, so a getter answers null until its setter has run. Setters store
     * whatever they are given, null included.
     */
    private String name, mobone, telephone, finalImage, fax, email, sectionHeader, finalDes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobone(String mobone) {
        this.mobone = mobone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    // The article's address is stored in the finalimage column.
    public String getUrl() {
        return finalImage;
    }

    public void setFinalImage(String finalImage) {
        this.finalImage = finalImage;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSectionHeader() {
        return sectionHeader;
    }

    public void setSectionHeader(String sectionHeader) {
        this.sectionHeader = sectionHeader;
    }

    public void setFinalDes(String finalDes) {
        this.finalDes = finalDes;
    }
}
