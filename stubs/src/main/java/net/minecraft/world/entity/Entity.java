// Stand-in for Minecraft 1.20.1's Entity: position, motion, rotation, riding, synched and saved data, with the members
// that Flying Nimbus calls and overrides.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public float f_19789_;
    public boolean f_19794_;
    protected final RandomSource f_19796_ = new RandomSource();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    public boolean f_19812_;
    public float f_19859_;
    public float f_19860_;

    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = new Vec3(0.0D, 0.0D, 0.0D);
    private boolean noGravity;
    private boolean onGround;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected void m_8097_() {
    }

    public EntityType<?> getType() {
        return type;
    }

    public SynchedEntityData getEntityData() {
        return f_19804_;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20334_(double dx, double dy, double dz) {
        deltaMovement = new Vec3(dx, dy, dz);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // Moves by delta; unless noPhysics is set, the flat ground stops what comes down onto it.
    public void m_6478_(MoverType type, Vec3 delta) {
        double newY = y + delta.f_82480_;
        onGround = !f_19794_ && y >= Level.GROUND && newY <= Level.GROUND;
        m_6034_(x + delta.f_82479_, onGround ? Level.GROUND : newY, z + delta.f_82481_);
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void m_183634_() {
        f_19789_ = 0.0F;
    }

    /**
     * Only drops the entity from the level's list; Minecraft's discard also sets a removal reason
     * and dismounts its vehicle and passengers, which stay linked here.
     */
    public void m_146870_() {
        level.entities.remove(this);
    }

    public boolean m_20096_() {
        return onGround;
    }

    public Entity m_20202_() {
        return vehicle;
    }

    public List<Entity> m_20197_() {
        return List.copyOf(passengers);
    }

    public Entity m_146895_() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public boolean m_20160_() {
        return !passengers.isEmpty();
    }

    public boolean m_20363_(Entity passenger) {
        return passengers.contains(passenger);
    }

    public boolean m_20329_(Entity vehicle) {
        return m_7998_(vehicle, false);
    }

    /**
     * Lacks Minecraft's refusals of the current vehicle and of a ride that would form a loop; only
     * m_7310_ is asked, and force skips it.
     */
    public boolean m_7998_(Entity vehicle, boolean force) {
        if (!force && !vehicle.m_7310_(this)) {
            return false;
        }
        m_8127_();
        this.vehicle = vehicle;
        vehicle.m_20351_(this);
        return true;
    }

    public void m_8127_() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    protected boolean m_7310_(Entity passenger) {
        return passengers.isEmpty();
    }

    protected void m_20351_(Entity passenger) {
        passengers.add(passenger);
    }

    public void m_8119_() {
    }

    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void m_19956_(Entity passenger, MoveFunction moveFunction) {
        if (m_20363_(passenger)) {
            // Omits the passenger's own riding offset that Minecraft adds to the height, so a
            // rider sits exactly m_6048_ above the vehicle's y.
            moveFunction.m_20372_(passenger, x, y + m_6048_(), z);
        }
    }

    public double m_6048_() {
        return 0.0D;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    public float m_6143_() {
        return 0.0F;
    }

    protected void m_7378_(CompoundTag tag) {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    // Host: saving an entity and loading a saved one.
    public CompoundTag save() {
        // Holds only what m_7380_ writes; Minecraft's saving also stores position, motion,
        // rotation and UUID.
        CompoundTag tag = new CompoundTag();
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        m_7378_(tag);
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return new Packet<>() {
        };
    }

    public void m_213846_(Component message) {
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }
}
