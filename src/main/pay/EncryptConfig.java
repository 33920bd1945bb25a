// Build step (pom.xml, phase process-classes): writes the distribution channel and the portal into
// the readable pay config and encrypts it with the app's own com.qualatec.common.Des into the asset
// the app reads.
//   java -cp target/classes src/main/pay/EncryptConfig.java CONFIG.xml ASSET CHANNEL PORTAL

import com.qualatec.common.Des;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class EncryptConfig {
	public static void main(String[] args) throws Exception {
		String xml = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
		Path asset = Paths.get(args[1]);
		Files.createDirectories(asset.getParent());
		Files.write(asset, Des.encryption(xml.replace("${pay.channel}", args[2]).replace("${pay.portal}", args[3])).getBytes(StandardCharsets.UTF_8));
	}
}
