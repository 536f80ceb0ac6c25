package com.elvanor.cataclysm;

import java.util.ArrayList;
import java.util.List;

/** Pure coordinate planning for mining actions. */
public final class MiningPlanner {
	private MiningPlanner() {}

	public enum Mode { WIDE, TUNNEL, SINGLE }
	public record Point(int x, int y, int z) {}
	public enum Axis { X, Y, Z }

	/**
	 * WIDE: a 10x10 area on the clicked face, keeping the selected block and blocks above floorY.
	 * TUNNEL: ten blocks stepping along the back direction. SINGLE: only the selected block.
	 */
	public static List<Point> plan(Mode mode, Point selected, Axis faceAxis, int backX, int backY, int backZ, int floorY) {
		List<Point> out = new ArrayList<>();
		switch (mode) {
			case WIDE -> {
				// i and j run from -4 to 5, giving 10x10 = 100 points with the selected block one
				// step off centre.
				for (int i = -4; i <= 5; i++) for (int j = -4; j <= 5; j++) {
					Point p = switch (faceAxis) {
						case X -> new Point(selected.x(), selected.y() + i, selected.z() + j);
						case Y -> new Point(selected.x() + i, selected.y(), selected.z() + j);
						case Z -> new Point(selected.x() + i, selected.y() + j, selected.z());
					};
					// With a Y face every point shares selected.y, so either all 100 are kept or
					// only the selected block.
					if (p.equals(selected) || p.y() > floorY) out.add(p);
				}
			}
			case TUNNEL -> {
				// d = 0 is the selected block itself; a zero back vector yields ten copies of it.
				for (int d = 0; d < 10; d++) out.add(new Point(selected.x() + d * backX, selected.y() + d * backY, selected.z() + d * backZ));
			}
			case SINGLE -> out.add(selected);
		}
		return out;
	}
}
