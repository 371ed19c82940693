/*
 * Implements a rideable flying entity that the server sends to a chosen player, which then
 * follows, idles and finally flies off and removes itself. The server-side branch of m_8119_ acts
 * as a small state machine. It begins in an arriving phase that steers toward a point in front of
 * the target, then follows behind the target whenever it has moved far enough, and counts idle
 * ticks until startFlyingAway hands control to flyAwayMovement. While a Player rides it,
 * handleRiddenMovement replaces all of that with input-driven flight, using the vertical flags
 * from setVerticalInput and a timed boost. Boost counters are kept on the server and mirrored to
 * clients through synched data, while the client side spawns the dust particles and both sides
 * build the trail points.
 */
package com.drabenor.kintoun.entity;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.joml.Vector3f;

public class NimbusEntity extends Entity {

    /**
     * Synched mirror of localBoostCooldownTicks, written only by syncBoostData and read by
     * getBoostCooldownTicks.
     */
    private static final EntityDataAccessor<Integer> BOOST_COOLDOWN =
            SynchedEntityData.m_135353_(NimbusEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Synched mirror of localBoostTicks, read by isBoosting, the particle code and the client-side
     * branch of handleRiddenMovement.
     */
    private static final EntityDataAccessor<Integer> BOOST_TICKS =
            SynchedEntityData.m_135353_(NimbusEntity.class, EntityDataSerializers.f_135028_);

    /**
     * These offsets are rotated by the yaw in m_19956_, so the rider keeps the same spot relative
     * to the entity's facing; the height offset is also returned by m_6048_.
     */
    private static final double RIDER_FORWARD_OFFSET = 0.12D;
    private static final double RIDER_SIDE_OFFSET = 0.10D;
    private static final double RIDER_HEIGHT_OFFSET = 0.72D;

    /**
     * RGB components and scale shared by both particle emitters.
     */
    private static final DustParticleOptions YELLOW_NIMBUS_DUST =
            new DustParticleOptions(new Vector3f(1.0F, 0.78F, 0.05F), 1.25F);

    /**
     * When null, m_6096_ lets any player mount; otherwise only the player with this UUID can.
     */
    private UUID ownerUUID;
    /**
     * The player the server-side AI follows; startFlyingAway sets it to null, so the following
     * branch never runs again after departure.
     */
    private UUID targetPlayerUUID;

    /**
     * flyingAway blocks mounting in m_6096_ and m_7310_; idleTicks counts consecutive idle ticks,
     * and the first tick above 80 starts the departure; flyAwayTicks sequences flyAwayMovement.
     */
    private boolean flyingAway = false;
    private int idleTicks = 0;
    private int flyAwayTicks = 0;

    /**
     * Reference position for the 0.12 movement test; it only moves when that test passes, so slow
     * movement builds up over several ticks until it crosses the threshold.
     */
    private double lastTrackedPlayerX;
    private double lastTrackedPlayerY;
    private double lastTrackedPlayerZ;
    private boolean hasTrackedPlayerPos = false;

    /**
     * True from setTargetPlayer until the entity gets within 1.0 of the front point, or until it
     * is ridden.
     */
    private boolean arriving = true;
    /**
     * Only advanced by keepStableIdle and saved or loaded; nothing else in this class reads it.
     */
    private int bobTick = 0;

    /**
     * Latched values: they keep their last state until setVerticalInput is called again, and only
     * handleRiddenMovement reads them.
     */
    private boolean upPressed = false;
    private boolean downPressed = false;

    /**
     * Server-side counters decremented once per tick in m_8119_; clients see them only through
     * BOOST_TICKS and BOOST_COOLDOWN.
     */
    private int localBoostTicks = 0;
    private int localBoostCooldownTicks = 0;

    /**
     * While locked, the entity's yaw is pinned to lockedRidingYaw, so the rider turning its own
     * view does not spin the entity or shift the seat offset.
     */
    private boolean ridingYawLocked = false;
    private float lockedRidingYaw = 0.0F;

    /**
     * Newest point first; updateTrail caps the length at 18, or at 24 while boosting.
     */
    private final LinkedList<Vec3> trailPoints = new LinkedList<>();
    private static final int MAX_TRAIL_POINTS = 18;

    public NimbusEntity(EntityType<? extends NimbusEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = false;
        // m_8119_ repeats this m_20242_(true) call every tick, so the setting holds even if
        // something else changes it.
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        // Both defaults are 0, so isBoosting is false and the cooldown reads 0 until the server
        // writes new values.
        this.f_19804_.m_135372_(BOOST_COOLDOWN, 0);
        this.f_19804_.m_135372_(BOOST_TICKS, 0);
    }

    public void setOwner(ServerPlayer player) {
        this.ownerUUID = player.m_20148_();
    }

    public UUID getOwnerUUID() {
        return this.ownerUUID;
    }

    /**
     * Switches to the arriving phase and seeds the tracked position with the player's current
     * position, so the first follow check measures movement from here and not from a stale spot.
     */
    public void setTargetPlayer(ServerPlayer player) {
        this.targetPlayerUUID = player.m_20148_();
        this.flyingAway = false;
        this.flyAwayTicks = 0;
        this.idleTicks = 0;
        this.arriving = true;

        this.lastTrackedPlayerX = player.m_20185_();
        this.lastTrackedPlayerY = player.m_20186_();
        this.lastTrackedPlayerZ = player.m_20189_();
        this.hasTrackedPlayerPos = true;
    }

    public void setVerticalInput(boolean upPressed, boolean downPressed) {
        this.upPressed = upPressed;
        this.downPressed = downPressed;
    }

    /**
     * Fails while any cooldown remains. On success the 28 boost ticks and the 160 cooldown ticks
     * count down together, so once the boost ends another 132 ticks must pass before the next one.
     */
    public boolean tryActivateBoost() {
        if (this.localBoostCooldownTicks <= 0) {
            this.localBoostTicks = 28;
            this.localBoostCooldownTicks = 160;
            syncBoostData();
            return true;
        }

        return false;
    }

    /**
     * Reads the synched value, so on a client this reflects the last value the server pushed.
     */
    public boolean isBoosting() {
        return this.f_19804_.m_135370_(BOOST_TICKS) > 0;
    }

    public int getBoostCooldownTicks() {
        return this.f_19804_.m_135370_(BOOST_COOLDOWN);
    }

    // The server owns the boost counters and mirrors them to clients through synched data.
    private void syncBoostData() {
        if (!this.m_9236_().f_46443_) {
            this.f_19804_.m_135381_(BOOST_TICKS, this.localBoostTicks);
            this.f_19804_.m_135381_(BOOST_COOLDOWN, this.localBoostCooldownTicks);
        }
    }

    /**
     * Places the entity 12 units along the player's m_20154_ x and z and 14 above; for a player at
     * (100, 64, 200) with x,z components (0, 1) it appears at (100, 78, 212), and the arriving
     * phase then steers it down toward the player.
     */
    public void recallToPlayer(ServerPlayer player) {
        this.setTargetPlayer(player);

        double distanceInFront = 12.0D;
        double spawnHeight = 14.0D;

        double spawnX = player.m_20185_() + player.m_20154_().f_82479_ * distanceInFront;
        double spawnY = player.m_20186_() + spawnHeight;
        double spawnZ = player.m_20189_() + player.m_20154_().f_82481_ * distanceInFront;

        this.m_6034_(spawnX, spawnY, spawnZ);

        // Clears velocity and copies the player's yaw into both the current and previous yaw, so
        // the entity does not carry old motion or turn visibly toward the new heading.
        this.m_20334_(0.0D, 0.0D, 0.0D);
        this.m_146922_(player.m_146908_());
        this.f_19859_ = this.m_146908_();

        this.ridingYawLocked = false;
        this.lockedRidingYaw = this.m_146908_();

        // Clearing the trail keeps the renderer's line from stretching back to the old position.
        this.trailPoints.clear();

        this.m_183634_();
    }

    /**
     * Clearing the target means the next server tick goes straight to flyAwayMovement, and the
     * m_8127_ calls remove each passenger before the departure.
     */
    public void startFlyingAway() {
        this.flyingAway = true;
        this.targetPlayerUUID = null;

        this.flyAwayTicks = 0;
        this.idleTicks = 0;
        this.arriving = false;
        this.ridingYawLocked = false;

        for (Entity passenger : this.m_20197_()) {
            passenger.m_8127_();
        }
    }

    /**
     * Returns the same list instance that updateTrail edits every tick, ordered newest first.
     */
    public List<Vec3> getTrailPoints() {
        return this.trailPoints;
    }

    /**
     * Samples a point 0.35 above the entity and adds it only when it is more than the spacing away
     * from the newest point, so a stationary entity adds nothing. At 0.5 per tick one point is
     * added each tick, and the oldest ones are dropped once the cap is exceeded.
     */
    private void updateTrail() {
        Vec3 current = this.m_20182_().m_82520_(0.0D, 0.35D, 0.0D);

        double spacing = this.localBoostTicks > 0 ? 0.12D : 0.18D;

        if (this.trailPoints.isEmpty() || this.trailPoints.getFirst().m_82554_(current) > spacing) {
            this.trailPoints.addFirst(current);
        }

        int maxPoints = this.localBoostTicks > 0 ? 24 : MAX_TRAIL_POINTS;

        while (this.trailPoints.size() > maxPoints) {
            this.trailPoints.removeLast();
        }
    }

    /**
     * Runs only where f_46443_ is true, the opposite side from syncBoostData, and only when
     * horizontal or vertical speed exceeds 0.04.
     */
    private void spawnNimbusParticles() {
        if (!this.m_9236_().f_46443_) {
            return;
        }

        double horizontalSpeed = this.m_20184_().m_165924_();
        double verticalSpeed = Math.abs(this.m_20184_().f_82480_);

        boolean moving = horizontalSpeed > 0.04D || verticalSpeed > 0.04D;
        boolean boosting = this.f_19804_.m_135370_(BOOST_TICKS) > 0;

        if (!moving) {
            return;
        }

        spawnYellowBottomGas(boosting);
        spawnYellowTrailGas(horizontalSpeed, boosting);
    }

    /**
     * Scatters 4 particles, or 8 while boosting, on a ring 0.28 to 0.70 from the centre and 0.05
     * to 0.15 above the base, each drifting up by 0.006 to 0.018 with a small sideways jitter.
     */
    private void spawnYellowBottomGas(boolean boosting) {
        int count = boosting ? 8 : 4;

        for (int i = 0; i < count; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            double radius = 0.28D + this.f_19796_.m_188500_() * 0.42D;

            double px = this.m_20185_() + Math.cos(angle) * radius;
            double py = this.m_20186_() + 0.05D + this.f_19796_.m_188500_() * 0.10D;
            double pz = this.m_20189_() + Math.sin(angle) * radius;

            double vx = (this.f_19796_.m_188500_() - 0.5D) * 0.025D;
            double vy = 0.006D + this.f_19796_.m_188500_() * 0.012D;
            double vz = (this.f_19796_.m_188500_() - 0.5D) * 0.025D;

            this.m_9236_().m_7106_(YELLOW_NIMBUS_DUST, px, py, pz, vx, vy, vz);
        }
    }

    /**
     * Uses only the horizontal motion and stops when its m_82556_ value is below 0.0001, where no
     * trailing direction can be derived.
     */
    private void spawnYellowTrailGas(double horizontalSpeed, boolean boosting) {
        Vec3 motion = this.m_20184_();
        Vec3 flatMotion = new Vec3(motion.f_82479_, 0.0D, motion.f_82481_);

        if (flatMotion.m_82556_() < 0.0001D) {
            return;
        }

        flatMotion = flatMotion.m_82541_();

        // (-z, 0, x) is perpendicular to the flat motion in the horizontal plane and is used to
        // spread particles sideways.
        Vec3 right = new Vec3(-flatMotion.f_82481_, 0.0D, flatMotion.f_82479_);

        int count = boosting ? 10 : 5;

        // Each particle sits 0.45 to 1.30 behind the entity along its motion and up to 0.375 to
        // either side, and is pushed backward at 0.05, or 0.10 while boosting.
        for (int i = 0; i < count; i++) {
            double backOffset = 0.45D + this.f_19796_.m_188500_() * 0.85D;
            double sideOffset = (this.f_19796_.m_188500_() - 0.5D) * 0.75D;
            double heightOffset = 0.08D + this.f_19796_.m_188500_() * 0.18D;

            double px = this.m_20185_()
                    - flatMotion.f_82479_ * backOffset
                    + right.f_82479_ * sideOffset;

            double py = this.m_20186_() + heightOffset;

            double pz = this.m_20189_()
                    - flatMotion.f_82481_ * backOffset
                    + right.f_82481_ * sideOffset;

            double push = boosting ? 0.10D : 0.05D;

            double vx = -flatMotion.f_82479_ * push + (this.f_19796_.m_188500_() - 0.5D) * 0.025D;
            double vy = 0.006D + this.f_19796_.m_188500_() * 0.014D;
            double vz = -flatMotion.f_82481_ * push + (this.f_19796_.m_188500_() - 0.5D) * 0.025D;

            this.m_9236_().m_7106_(YELLOW_NIMBUS_DUST, px, py, pz, vx, vy, vz);
        }
    }

    /**
     * Owner and target keep their current values when their keys are absent.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }

        if (tag.m_128403_("TargetPlayer")) {
            this.targetPlayerUUID = tag.m_128342_("TargetPlayer");
        }

        this.flyingAway = tag.m_128471_("FlyingAway");
        this.idleTicks = tag.m_128451_("IdleTicks");
        this.flyAwayTicks = tag.m_128451_("FlyAwayTicks");
        this.arriving = tag.m_128471_("Arriving");
        this.bobTick = tag.m_128451_("BobTick");

        this.localBoostTicks = tag.m_128451_("BoostTicks");
        this.localBoostCooldownTicks = tag.m_128451_("BoostCooldownTicks");

        this.ridingYawLocked = tag.m_128471_("RidingYawLocked");
        this.lockedRidingYaw = tag.m_128457_("LockedRidingYaw");

        // Pushes the restored counters into synched data so clients see the loaded boost state.
        syncBoostData();

        // Only the X key is checked; the three coordinates are always written together by m_7380_.
        // Without them, m_8119_ seeds the tracked position from the target on its first following
        // tick.
        if (tag.m_128441_("LastTrackedX")) {
            this.lastTrackedPlayerX = tag.m_128459_("LastTrackedX");
            this.lastTrackedPlayerY = tag.m_128459_("LastTrackedY");
            this.lastTrackedPlayerZ = tag.m_128459_("LastTrackedZ");
            this.hasTrackedPlayerPos = true;
        }
    }

    /**
     * Writes the tracked position only when one exists, which matches the check on LastTrackedX in
     * m_7378_.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }

        if (this.targetPlayerUUID != null) {
            tag.m_128362_("TargetPlayer", this.targetPlayerUUID);
        }

        tag.m_128379_("FlyingAway", this.flyingAway);
        tag.m_128405_("IdleTicks", this.idleTicks);
        tag.m_128405_("FlyAwayTicks", this.flyAwayTicks);
        tag.m_128379_("Arriving", this.arriving);
        tag.m_128405_("BobTick", this.bobTick);

        tag.m_128405_("BoostTicks", this.localBoostTicks);
        tag.m_128405_("BoostCooldownTicks", this.localBoostCooldownTicks);

        tag.m_128379_("RidingYawLocked", this.ridingYawLocked);
        tag.m_128350_("LockedRidingYaw", this.lockedRidingYaw);

        if (this.hasTrackedPlayerPos) {
            tag.m_128347_("LastTrackedX", this.lastTrackedPlayerX);
            tag.m_128347_("LastTrackedY", this.lastTrackedPlayerY);
            tag.m_128347_("LastTrackedZ", this.lastTrackedPlayerZ);
        }
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_5829_() {
        return false;
    }

    @Override
    public float m_6143_() {
        return 1.5F;
    }

    /**
     * Mounting happens only where f_46443_ is false and while not flying away; a non-owner gets
     * the same result value as a successful mount but is not seated.
     */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (!this.m_9236_().f_46443_ && !this.flyingAway) {
            // Only the owner may mount an owned nimbus.
            if (this.ownerUUID != null && !player.m_20148_().equals(this.ownerUUID)) {
                return InteractionResult.m_19078_(this.m_9236_().m_5776_());
            }

            player.m_20329_(this);
            this.idleTicks = 0;

            // Captures the current yaw so the entity keeps facing the way it did before the rider
            // got on.
            this.ridingYawLocked = true;
            this.lockedRidingYaw = this.m_146908_();
            this.f_19859_ = this.lockedRidingYaw;
            this.m_146922_(this.lockedRidingYaw);

            player.m_183634_();
            this.m_183634_();
        }

        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    @Override
    protected boolean m_7310_(Entity passenger) {
        // Allows a single passenger and none during departure.
        return this.m_20197_().isEmpty() && !this.flyingAway;
    }

    /**
     * Unlocking lets the next ridden tick or mount capture a fresh yaw.
     */
    @Override
    protected void m_20351_(Entity passenger) {
        super.m_20351_(passenger);

        this.ridingYawLocked = false;

        passenger.m_183634_();
        this.m_183634_();
    }

    @Override
    public double m_6048_() {
        return RIDER_HEIGHT_OFFSET;
    }

    /**
     * Converts degrees to radians with pi/180. At yaw 0 the rider sits at x + 0.10, z + 0.12; at
     * yaw 90 the rider sits at x − 0.12, z + 0.10, so the seat turns with the entity.
     */
    @Override
    public void m_19956_(Entity passenger, Entity.MoveFunction moveFunction) {
        if (!this.m_20363_(passenger)) {
            return;
        }

        float yawToUse = this.ridingYawLocked ? this.lockedRidingYaw : this.m_146908_();
        float yawRad = yawToUse * 0.017453292F;

        double x = this.m_20185_()
                + (-Mth.m_14031_(yawRad) * RIDER_FORWARD_OFFSET)
                + (Mth.m_14089_(yawRad) * RIDER_SIDE_OFFSET);

        double z = this.m_20189_()
                + (Mth.m_14089_(yawRad) * RIDER_FORWARD_OFFSET)
                + (Mth.m_14031_(yawRad) * RIDER_SIDE_OFFSET);

        double y = this.m_20186_() + RIDER_HEIGHT_OFFSET;

        moveFunction.m_20372_(passenger, x, y, z);
    }

    @Override
    public void m_8119_() {
        // Boost countdown and sync run before the trail and the riding code, so both see this
        // tick's counter.
        super.m_8119_();

        this.m_20242_(true);

        if (!this.m_9236_().f_46443_) {
            if (this.localBoostTicks > 0) {
                this.localBoostTicks--;
            }

            if (this.localBoostCooldownTicks > 0) {
                this.localBoostCooldownTicks--;
            }

            syncBoostData();
        }

        updateTrail();

        if (this.m_9236_().f_46443_) {
            spawnNimbusParticles();
        }

        // The ridden branch returns early, so while a Player rides, none of the AI below runs on
        // either side.
        if (this.m_20160_() && this.m_146895_() instanceof Player rider) {
            // Locks lazily for riders seated without m_6096_, for example after a load with the
            // lock cleared; pitch is held at zero.
            if (!this.ridingYawLocked) {
                this.ridingYawLocked = true;
                this.lockedRidingYaw = this.m_146908_();
            }

            this.f_19859_ = this.lockedRidingYaw;
            this.m_146922_(this.lockedRidingYaw);
            this.m_146926_(0.0F);
            this.f_19860_ = 0.0F;

            handleRiddenMovement(rider);
            return;
        }

        // With no rider, the yaw lock is released every tick.
        this.ridingYawLocked = false;

        // Priority on the server is departure, then following the target, then idling with no
        // target.
        if (!this.m_9236_().f_46443_) {
            if (this.flyingAway) {
                flyAwayMovement();
                return;
            }

            if (this.targetPlayerUUID != null) {
                Player target = this.m_9236_().m_46003_(this.targetPlayerUUID);

                if (target != null) {
                    if (!this.hasTrackedPlayerPos) {
                        this.lastTrackedPlayerX = target.m_20185_();
                        this.lastTrackedPlayerY = target.m_20186_();
                        this.lastTrackedPlayerZ = target.m_20189_();
                        this.hasTrackedPlayerPos = true;
                    }

                    // Steers to a point 3 units ahead of the target along m_20154_ and 1 above.
                    // Velocity closes 28% of the gap to a 0.95 per tick heading each tick; from
                    // rest it reads 0.266, then 0.457.
                    if (this.arriving) {
                        double frontDistance = 3.0D;
                        double hoverHeight = 1.0D;

                        double targetX = target.m_20185_() + target.m_20154_().f_82479_ * frontDistance;
                        double targetY = target.m_20186_() + hoverHeight;
                        double targetZ = target.m_20189_() + target.m_20154_().f_82481_ * frontDistance;

                        double dx = targetX - this.m_20185_();
                        double dy = targetY - this.m_20186_();
                        double dz = targetZ - this.m_20189_();
                        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

                        if (distance > 1.0D) {
                            double speed = 0.95D;

                            double targetVX = (dx / distance) * speed;
                            double targetVY = (dy / distance) * speed;
                            double targetVZ = (dz / distance) * speed;

                            double smoothX = this.m_20184_().f_82479_
                                    + (targetVX - this.m_20184_().f_82479_) * 0.28D;

                            double smoothY = this.m_20184_().f_82480_
                                    + (targetVY - this.m_20184_().f_82480_) * 0.28D;

                            double smoothZ = this.m_20184_().f_82481_
                                    + (targetVZ - this.m_20184_().f_82481_) * 0.28D;

                            this.m_20334_(smoothX, smoothY, smoothZ);
                            this.m_6478_(MoverType.SELF, this.m_20184_());
                        } else {
                            // Arrival stops the entity and re-bases the tracked position, so the
                            // target's movement during the approach does not trigger following at
                            // once.
                            this.m_20334_(0.0D, 0.0D, 0.0D);
                            this.m_183634_();
                            this.arriving = false;

                            this.lastTrackedPlayerX = target.m_20185_();
                            this.lastTrackedPlayerY = target.m_20186_();
                            this.lastTrackedPlayerZ = target.m_20189_();
                        }

                        return;
                    }

                    // Measures distance to a point 1 above the target's position; within 1.0 the
                    // entity holds still and counts toward departure.
                    double dxPlayer = target.m_20185_() - this.m_20185_();
                    double dyPlayer = (target.m_20186_() + 1.0D) - this.m_20186_();
                    double dzPlayer = target.m_20189_() - this.m_20189_();

                    double playerDistanceToNimbus = Math.sqrt(
                            dxPlayer * dxPlayer + dyPlayer * dyPlayer + dzPlayer * dzPlayer
                    );

                    if (playerDistanceToNimbus <= 1.0D) {
                        this.m_20334_(0.0D, 0.0D, 0.0D);
                        this.m_183634_();

                        this.idleTicks++;
                        keepStableIdle();

                        if (this.idleTicks > 80) {
                            startFlyingAway();
                        }

                        return;
                    }

                    double movedX = target.m_20185_() - this.lastTrackedPlayerX;
                    double movedY = target.m_20186_() - this.lastTrackedPlayerY;
                    double movedZ = target.m_20189_() - this.lastTrackedPlayerZ;

                    double playerMovedDistance = Math.sqrt(
                            movedX * movedX + movedY * movedY + movedZ * movedZ
                    );

                    // Follows only on ticks where the target has moved more than 0.12 from the
                    // tracked position; on other ticks the else branch zeroes velocity and counts
                    // an idle tick.
                    if (playerMovedDistance > 0.12D) {
                        this.lastTrackedPlayerX = target.m_20185_();
                        this.lastTrackedPlayerY = target.m_20186_();
                        this.lastTrackedPlayerZ = target.m_20189_();

                        this.idleTicks = 0;

                        // Steers to 2.4 behind the target along m_20154_ and 1 above, at up to
                        // 0.80 per tick with 25% smoothing, and stops within 0.6.
                        double behindDistance = 2.4D;
                        double hoverHeight = 1.0D;

                        double targetX = target.m_20185_() - target.m_20154_().f_82479_ * behindDistance;
                        double targetY = target.m_20186_() + hoverHeight;
                        double targetZ = target.m_20189_() - target.m_20154_().f_82481_ * behindDistance;

                        double dx = targetX - this.m_20185_();
                        double dy = targetY - this.m_20186_();
                        double dz = targetZ - this.m_20189_();
                        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

                        if (distance > 0.6D) {
                            double speed = 0.80D;

                            double targetVX = (dx / distance) * speed;
                            double targetVY = (dy / distance) * speed;
                            double targetVZ = (dz / distance) * speed;

                            double smoothX = this.m_20184_().f_82479_
                                    + (targetVX - this.m_20184_().f_82479_) * 0.25D;

                            double smoothY = this.m_20184_().f_82480_
                                    + (targetVY - this.m_20184_().f_82480_) * 0.25D;

                            double smoothZ = this.m_20184_().f_82481_
                                    + (targetVZ - this.m_20184_().f_82481_) * 0.25D;

                            this.m_20334_(smoothX, smoothY, smoothZ);
                            this.m_6478_(MoverType.SELF, this.m_20184_());
                        } else {
                            this.m_20334_(0.0D, 0.0D, 0.0D);
                            this.m_183634_();
                            keepStableIdle();
                        }
                    } else {
                        this.m_20334_(0.0D, 0.0D, 0.0D);

                        this.m_183634_();
                        this.idleTicks++;

                        keepStableIdle();

                        // The 81st consecutive idle tick triggers departure; any qualifying move
                        // resets the count to zero.
                        if (this.idleTicks > 80) {
                            startFlyingAway();
                        }
                    }

                    return;
                }
            }

            // Reached with no target UUID or when m_46003_ returns null for it, so the idle
            // countdown still ends in departure.
            this.idleTicks++;
            this.m_183634_();
            keepStableIdle();

            if (this.idleTicks > 80) {
                startFlyingAway();
            }
        }
    }

    /**
     * Runs on both sides; clients take the boost state from synched data because localBoostTicks
     * counts down only on the server.
     */
    private void handleRiddenMovement(Player rider) {
        this.idleTicks = 0;
        this.arriving = false;

        rider.m_183634_();
        this.m_183634_();

        int boostTicks = this.m_9236_().f_46443_
                ? this.f_19804_.m_135370_(BOOST_TICKS)
                : this.localBoostTicks;

        // Boosting raises max speed from 1.05 to 2.4675, acceleration from 0.22 to 0.42 and
        // vertical speed from 0.42 to 0.609.
        double boostMultiplier = boostTicks > 0 ? 2.35D : 1.0D;

        double maxSpeed = 1.05D * boostMultiplier;
        double accel = boostTicks > 0 ? 0.42D : 0.22D;
        double verticalSpeed = 0.42D * (boostTicks > 0 ? 1.45D : 1.0D);

        double forward = rider.f_20902_;
        double strafe = rider.f_20900_;

        // Inputs below 0.01 in size count as none.
        boolean hasHorizontalInput = Math.abs(forward) > 0.01D || Math.abs(strafe) > 0.01D;
        boolean hasVerticalInput = this.upPressed || this.downPressed;

        double targetMoveX = 0.0D;
        double targetMoveY = 0.0D;
        double targetMoveZ = 0.0D;

        // Direction comes from the rider's yaw rather than the locked entity yaw; at yaw 0 with
        // forward 1 the target velocity is (0, 0, 1.05).
        if (hasHorizontalInput) {
            double yawRad = Math.toRadians(rider.m_146908_());

            double forwardX = -Math.sin(yawRad);
            double forwardZ = Math.cos(yawRad);

            double rightX = Math.cos(yawRad);
            double rightZ = Math.sin(yawRad);

            targetMoveX = (forwardX * forward + rightX * strafe) * maxSpeed;
            targetMoveZ = (forwardZ * forward + rightZ * strafe) * maxSpeed;
        }

        // Holding up and down together cancels to zero vertical speed.
        if (this.upPressed && !this.downPressed) {
            targetMoveY = verticalSpeed;
        } else if (this.downPressed && !this.upPressed) {
            targetMoveY = -verticalSpeed;
        } else {
            targetMoveY = 0.0D;
        }

        double newMoveX = 0.0D;
        double newMoveY = 0.0D;
        double newMoveZ = 0.0D;

        // Without any input the nimbus stops at once instead of drifting.
        if (hasHorizontalInput || hasVerticalInput) {
            // Eases velocity toward the target; from rest with accel 0.22 and target 1.05 it goes
            // 0.231, then 0.411, and components below 0.003 snap to zero.
            newMoveX = this.m_20184_().f_82479_ + (targetMoveX - this.m_20184_().f_82479_) * accel;
            newMoveY = this.m_20184_().f_82480_ + (targetMoveY - this.m_20184_().f_82480_) * accel;
            newMoveZ = this.m_20184_().f_82481_ + (targetMoveZ - this.m_20184_().f_82481_) * accel;

            if (Math.abs(newMoveX) < 0.003D) newMoveX = 0.0D;
            if (Math.abs(newMoveY) < 0.003D) newMoveY = 0.0D;
            if (Math.abs(newMoveZ) < 0.003D) newMoveZ = 0.0D;
        }

        this.m_20334_(newMoveX, newMoveY, newMoveZ);
        this.m_6478_(MoverType.SELF, this.m_20184_());

        if (!this.m_9236_().f_46443_) {
            this.f_19812_ = true;
        }

        // Re-applied after the move, so the entity faces the locked yaw with zero pitch however
        // m_6478_ left it.
        this.f_19859_ = this.lockedRidingYaw;
        this.m_146922_(this.lockedRidingYaw);
        this.m_146926_(0.0F);
        this.f_19860_ = 0.0F;
    }

    /**
     * Idle ticks only advance the bob counter; this class applies no position change here.
     */
    private void keepStableIdle() {
        this.bobTick++;
    }

    /**
     * Ticks 1 to 10 rise 0.55 each, 5.5 in total. From tick 11 it moves 1.35 along its yaw while
     * rising 0.22, and on tick 25 it calls m_146870_ after 15 forward ticks, about 20.25
     * horizontal and 3.3 vertical.
     */
    private void flyAwayMovement() {
        this.flyAwayTicks++;

        double moveX;
        double moveY;
        double moveZ;

        // Rise straight up first, then fly off forward and upward before despawning.
        if (this.flyAwayTicks <= 10) {
            moveX = 0.0D;
            moveY = 0.55D;
            moveZ = 0.0D;
        } else {
            double yawRad = Math.toRadians(this.m_146908_());

            double speed = 1.35D;

            moveX = -Math.sin(yawRad) * speed;
            moveZ = Math.cos(yawRad) * speed;
            moveY = 0.22D;
        }

        this.m_20334_(moveX, moveY, moveZ);
        this.m_6478_(MoverType.SELF, this.m_20184_());
        this.m_183634_();

        if (this.flyAwayTicks > 24) {
            this.m_146870_();
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
