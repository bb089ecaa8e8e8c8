package pdf.compression.common.helper.model;

/**
 * The name a compressed file is written under, its copy number and the name it was made from.
 */
public class FileNameInfo {
    public String name;
    public int copyIndex;
    public String originalName;

    public FileNameInfo(String name, int copyIndex, String originalName) {
        this.name = name;
        this.copyIndex = copyIndex;
        this.originalName = originalName;
    }
}
