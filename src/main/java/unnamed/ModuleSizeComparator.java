package unnamed;

import com.google.zxing.qrcode.detector.FinderPattern;

import java.io.Serializable;
import java.util.Comparator;

/**
 * <p>
 * Orders {@link FinderPattern}s by decreasing distance of their
 * {@link FinderPattern#getEstimatedModuleSize()} from a given module size.
 */
public final class ModuleSizeComparator implements Serializable, Comparator {

	private final float moduleSize;

	@Override
	public final int compare(Object center1, Object center2) {
		// Distances are taken with the arguments swapped, so the larger distance sorts first. With
		// moduleSize 4, sizes 3 and 7 give distances 1 and 3, and 7 comes first.
		float value1 = Math.abs(((FinderPattern) center2).getEstimatedModuleSize() - moduleSize);
		float value2 = Math.abs(((FinderPattern) center1).getEstimatedModuleSize() - moduleSize);
		if (value1 < value2) {
			return -1;
		} else if (value1 == value2) {
			// Equal distances compare as 0, so ties keep no set order.
			return 0;
		} else {
			return 1;
		}
	}

	public ModuleSizeComparator(float moduleSize) {
		this.moduleSize = moduleSize;
	}

}
