package common.modules.doc.reader;

import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.FileInputStream;

/**
 * Reads the text of Word files through Apache POI. A file that cannot be read gives "".
 */
public class DocReader {

    /** Word 97-2003 (.doc). */
    public static String readDoc(String path) {
        try (FileInputStream in = new FileInputStream(path); WordExtractor extractor = new WordExtractor(in)) {
            return extractor.getText();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Word 2007+ (.docx). */
    public static String readDocx(String path) {
        try (FileInputStream in = new FileInputStream(path); XWPFWordExtractor extractor = new XWPFWordExtractor(new XWPFDocument(in))) {
            return extractor.getText();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
