/*
 * Runs one block entity type for every factory block, with its behaviour chosen by the kind and
 * tier taken from its block at construction. The constructor sizes the item slots, main fluid
 * tank, XP tank and energy buffer for that kind. capabilities exposes these buffers to neighbours,
 * either through side-filtered wrappers or by handing off to a helper state. The server tick
 * dispatches on kind, either to a helper state or to the built-in furnace, grinder and generator
 * loops, and then sets the block's ACTIVE property. saveAdditional and loadAdditional persist
 * every helper state and buffer, while getUpdateTag adds the client-only lid and pipe visuals that
 * sync pushes out.
 */
package dev.telsaria;

import dev.telsaria.crafting.CrafterState;
import dev.telsaria.crafting.PatternItem;
import dev.telsaria.solar.SolarShieldItem;
import dev.telsaria.solar.SolarState;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Shared by all factory kinds, so most fields and branches below apply to only some kinds, picked
 * by the immutable kind field.
 */
public final class FactoryEntity extends BlockEntity implements MenuProvider {
    /**
     * Copied from the FactoryBlock in the constructor and never reassigned, so one entity never
     * changes kind or tier.
     */
    public final TelsaRia.Kind kind;
    public final int tier;
    /**
     * Each helper state is built with this entity and reaches back into it; saveAdditional and
     * loadAdditional call their save and load in a fixed order.
     */
    public final AdaptiveSpawner spawner = new AdaptiveSpawner(this);
    public final BookShop bookShop = new BookShop(this);
    public final Quarry quarry = new Quarry(this);
    public final ChunkLoader chunkLoader = new ChunkLoader(this);
    public final SolarState solar = new SolarState(this);
    public final StorageLink link = new StorageLink(this);
    public final DeepStorage deep = new DeepStorage(this);
    public final CrafterState crafting = new CrafterState(this);
    public final PipeState pipe = new PipeState(this);
    public final AtomicState atomic = new AtomicState(this);
    /**
     * Slot count depends on kind and is fixed in the constructor; see the switch there for the
     * slot layout per kind.
     */
    public final ItemStackHandler items;
    /**
     * The XP tank stores experience as fluid at 20 units per experience unit; loadBank fills it
     * and pay drains it at that ratio.
     */
    public final FluidTank fluid, xp;
    public final EnergyStorage energy;
    /**
     * Written to NBT only when non-null, and read back as null when the tag is absent.
     */
    public UUID owner;
    /**
     * Set when the main tank changes or when a doppel tank copies its linked fluid; tick clears it
     * and sends a block update on the next tick that is a multiple of 5 (offset by position).
     */
    public boolean visualDirty;
    /**
     * Number of open viewers, sent to the client in the update tag; clientTick moves lid toward
     * open while it is above zero.
     */
    public int openCount;
    public float lid, oldLid;
    /**
     * -1 is the default, and it is also the value used when the saved tag lacks LatchColor.
     */
    public int latchColor = -1;
    /**
     * loadAdditional clamps both dimensions to 3..33 and ORs in 1, forcing odd sizes; for example
     * a saved 10 loads as 11.
     */
    public int workLength = 3;
    public int workWidth = 3;
    /**
     * cursor is the rotating start side used by pushEnergy; burn and burnTotal are the generator's
     * remaining and initial burn ticks.
     */
    public int progress, burn, burnTotal, cursor;
    /**
     * When false, the built-in processing loop and the generator stop working; it loads as true
     * when the tag has no Running entry.
     */
    public boolean running = true;
    /**
     * A fresh random value for a newly created entity, replaced by the saved Identity when one is
     * present.
     */
    public UUID identity = UUID.randomUUID();

    /**
     * The block state must hold a FactoryBlock, because the cast below fails for any other block.
     */
    public FactoryEntity(BlockPos pos, BlockState state) {
        super(TelsaRia.ENTITY.get(), pos, state);
        FactoryBlock block = (FactoryBlock) state.getBlock();
        kind = block.kind;
        tier = block.tier;
        // Slot layouts: FURNACE has inputs 0-3, outputs 4-7 and a source slot at 8; QUARRY has
        // outputs 0-26 and a source at 27; AUTOCRAFTER has patterns 0-17 and a source at 18;
        // BOOK_SHOP has a book slot at 0 and a source at 9. CHEST takes its size from the tier
        // array, so tier must be 0..3.
        int slots = switch (kind) {
            case SPAWNER, CHUNK_LOADER, PUMP, COLLECTOR, DRAINER -> 1;
            case GRINDER -> 3;
            case ATOMIC -> 3;
            case CHEST -> new int[]{54, 108, 144, 180}[tier];
            case FURNACE -> 4 * 2 + 1;
            case COMPRESSOR -> 2;
            case GENERATOR -> 2;
            case BOOK_SHOP -> 9 + 1;
            case QUARRY -> 9 * 3 + 1;
            case AUTOCRAFTER -> 9 * 2 + 1;
            default -> 0;
        };
        items = new ItemStackHandler(slots) {
            @Override
            protected void onContentsChanged(int slot) {
                // Any slot change marks the entity dirty so the chunk is saved.
                setChanged();
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                return switch (kind) {
                    case SPAWNER, CHUNK_LOADER, PUMP, COLLECTOR, DRAINER -> slot == 0 && isSource(stack);
                    case GRINDER ->
                            (slot == 0 && !(level == null ? grind(stack) : grindRecipe(stack)).isEmpty()) || (slot == 2 && isSource(stack));
                    case ATOMIC -> (slot == 0 && isSource(stack)) || (slot == 1 && AtomicState.value(stack) > 0);
                    case COMPRESSOR -> (slot == 0 && stack.getItem() instanceof SolarShieldItem) || (slot == 1 && isSource(stack));
                    case AUTOCRAFTER -> (slot < 9 * 2 && stack.getItem() instanceof PatternItem) || (slot == 18 && isSource(stack));
                    case QUARRY -> slot == 27 && isSource(stack);
                    case BOOK_SHOP -> slot == 0 ? stack.is(Items.BOOK) : slot != 9 || isSource(stack);
                    case FURNACE -> slot < 4 || (slot == 4 * 2 && isSource(stack));
                    case GENERATOR -> slot == 0 && stack.getBurnTime(RecipeType.SMELTING) > 0;
                    default -> kind == TelsaRia.Kind.CHEST;
                };
            }
        };
        // Capacity is 64,000 for CONTROL, 16,000 for COMPRESSOR, 30,000 for ATOMIC, and otherwise
        // comes from the tier array. The filter accepts only soup for ATOMIC and CONTROL, only
        // lava for COMPRESSOR, and any fluid for every other kind.
        fluid = new FluidTank(kind == TelsaRia.Kind.CONTROL ? 64_000 : kind == TelsaRia.Kind.COMPRESSOR ? 16_000 : kind == TelsaRia.Kind.ATOMIC ? 30_000 : new int[]{8_000, 32_000, 128_000, 512_000}[tier], stack -> kind == TelsaRia.Kind.ATOMIC || kind == TelsaRia.Kind.CONTROL ? stack.getFluid().isSame(Liquids.SOUP.get()) : kind != TelsaRia.Kind.COMPRESSOR || stack.getFluid().isSame(Fluids.LAVA)) {
            @Override
            protected void onContentsChanged() {
                setChanged();
                // The tank contents are shown on the client, so a change also flags a resync for
                // tick to send.
                visualDirty = true;
            }
        };
        // 1,000 units hold 50 experience units at 20 units each, which is the ceiling loadBank
        // fills toward.
        xp = new FluidTank(1_000, stack -> stack.getFluid().isSame(Liquids.XP.get())) {
            @Override
            protected void onContentsChanged() {
                setChanged();
            }
        };
        // Capacity is the configured value for BATTERY, 2,097,152 for ATOMIC and 4,096 otherwise;
        // both receive and extract are limited to 4,096 per call.
        energy = new EnergyStorage(kind == TelsaRia.Kind.BATTERY ? Config.BATTERY_CAPACITY.get() : kind == TelsaRia.Kind.ATOMIC ? 2_097_152 : 4_096, 4_096, 4_096) {
            @Override
            public int receiveEnergy(int amount, boolean simulate) {
                // Marks the entity dirty only on a real, non-zero transfer, so simulated probes
                // from neighbours do not dirty the chunk.
                int moved = super.receiveEnergy(amount, simulate);
                if (!simulate && moved > 0)
                    setChanged();
                return moved;
            }

            @Override
            public int extractEnergy(int amount, boolean simulate) {
                int moved = super.extractEnergy(amount, simulate);
                if (!simulate && moved > 0)
                    setChanged();
                return moved;
            }
        };
    }

    /**
     * Item handler: DOPPEL_CHEST gets a view of its linked chest, DEEP gets its deep storage,
     * kinds with no slots get none, and the rest get the side-filtered port for the queried face.
     */
    public static void capabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, TelsaRia.ENTITY.get(), (be, side) -> be.kind == TelsaRia.Kind.DOPPEL_CHEST ? be.linkItems() : be.kind == TelsaRia.Kind.DEEP ? be.deep : be.items.getSlots() == 0 ? null : be.port(side));
        // Fluid handler chain, checked in order: solar port, linked tank, pump port, raw tank,
        // atomic port, and finally an XP-only handler for processing kinds. That last handler
        // forwards fills to the XP tank but returns empty from both drains, so experience can be
        // piped in but never out. All other kinds get no fluid handler.
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, TelsaRia.ENTITY.get(), (be, side) -> be.kind == TelsaRia.Kind.COMPRESSOR || be.kind == TelsaRia.Kind.CONTROL ? be.solar.fluidPort() : be.kind == TelsaRia.Kind.DOPPEL_TANK ? be.linkFluids() : be.kind == TelsaRia.Kind.PUMP || be.kind == TelsaRia.Kind.DRAINER ? Pump.port(be) : be.kind == TelsaRia.Kind.TANK ? be.fluid : be.kind == TelsaRia.Kind.ATOMIC ? be.atomic.port() : be.processing() ? new IFluidHandler() {
            @Override
            public int getTanks() {
                return 1;
            }

            @Override
            public FluidStack getFluidInTank(int tank) {
                return be.xp.getFluidInTank(tank);
            }

            @Override
            public int getTankCapacity(int tank) {
                return be.xp.getTankCapacity(tank);
            }

            @Override
            public boolean isFluidValid(int tank, FluidStack stack) {
                return be.xp.isFluidValid(tank, stack);
            }

            @Override
            public int fill(FluidStack resource, FluidAction action) {
                return be.xp.fill(resource, action);
            }

            @Override
            public FluidStack drain(FluidStack resource, FluidAction action) {
                return FluidStack.EMPTY;
            }

            @Override
            public FluidStack drain(int maxDrain, FluidAction action) {
                return FluidStack.EMPTY;
            }
        } : null);
        // Kinds in the list get no energy handler. The others get a wrapper that ignores side:
        // only BATTERY, GENERATOR, HARVESTER, CONTROL and PIPE allow extraction, and all but
        // GENERATOR, HARVESTER and CONTROL accept input.
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, TelsaRia.ENTITY.get(), (be, side) -> be.kind == TelsaRia.Kind.SHIELD || be.kind == TelsaRia.Kind.SUN || be.kind == TelsaRia.Kind.DOPPEL_CHEST || be.kind == TelsaRia.Kind.DOPPEL_TANK || be.kind == TelsaRia.Kind.DEEP || be.kind == TelsaRia.Kind.CHEST || be.kind == TelsaRia.Kind.TANK || be.kind == TelsaRia.Kind.CRAFTING || be.kind == TelsaRia.Kind.CONNECTOR || be.kind == TelsaRia.Kind.REMOTE_CONNECTOR ? null : new IEnergyStorage() {
            @Override
            public int receiveEnergy(int amount, boolean simulate) {
                return canReceive() ? be.energy.receiveEnergy(amount, simulate) : 0;
            }

            @Override
            public int extractEnergy(int amount, boolean simulate) {
                return canExtract() ? be.energy.extractEnergy(amount, simulate) : 0;
            }

            @Override
            public int getEnergyStored() {
                return be.energy.getEnergyStored();
            }

            @Override
            public int getMaxEnergyStored() {
                return be.energy.getMaxEnergyStored();
            }

            @Override
            public boolean canExtract() {
                return be.kind == TelsaRia.Kind.BATTERY || be.kind == TelsaRia.Kind.GENERATOR || be.kind == TelsaRia.Kind.HARVESTER || be.kind == TelsaRia.Kind.CONTROL || be.kind == TelsaRia.Kind.PIPE;
            }

            @Override
            public boolean canReceive() {
                return be.kind != TelsaRia.Kind.GENERATOR && be.kind != TelsaRia.Kind.HARVESTER && be.kind != TelsaRia.Kind.CONTROL;
            }
        });
    }

    /**
     * Kinds that fund work from the XP tank: they take a source item in loadBank, expose the
     * XP-fill handler and enter the processing branch of tick unless an earlier branch matches
     * them.
     */
    public boolean processing() {
        return kind == TelsaRia.Kind.SPAWNER || kind == TelsaRia.Kind.BOOK_SHOP || kind == TelsaRia.Kind.QUARRY || kind == TelsaRia.Kind.CHUNK_LOADER || kind == TelsaRia.Kind.DRAINER || kind == TelsaRia.Kind.COLLECTOR || kind == TelsaRia.Kind.PUMP || kind == TelsaRia.Kind.COMPRESSOR || kind == TelsaRia.Kind.FURNACE || kind == TelsaRia.Kind.GRINDER || kind == TelsaRia.Kind.ATOMIC || kind == TelsaRia.Kind.AUTOCRAFTER;
    }

    /**
     * Automation view of the slots. Reads pass straight through, while inserts and extracts are
     * filtered by kind, slot and face; GUI menus use the items handler directly and are not
     * subject to these limits.
     */
    public IItemHandler port(Direction face) {
        return new IItemHandler() {
            @Override
            public int getSlots() {
                return items.getSlots();
            }

            @Override
            public ItemStack getStackInSlot(int slot) {
                return items.getStackInSlot(slot);
            }

            @Override
            public int getSlotLimit(int slot) {
                return items.getSlotLimit(slot);
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                return items.isItemValid(slot, stack);
            }

            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                // Chests skip every face and slot rule and defer only to items' own validity
                // check.
                if (kind == TelsaRia.Kind.CHEST) return items.insertItem(slot, stack, simulate);
                // Only fuel and input slots accept automation, and never from below; source slots
                // are therefore refused here even though isItemValid would allow them.
                boolean ok = switch (kind) {
                    case GENERATOR -> slot == 0;
                    case GRINDER -> slot == 0;
                    case ATOMIC -> slot == 1;
                    case FURNACE -> slot < 4;
                    default -> false;
                };
                return !ok || face == Direction.DOWN ? stack : items.insertItem(slot, stack, simulate);
            }

            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                // Only output slots can be extracted. Non-chest kinds allow it only from the DOWN
                // face or with a null face; for example furnace slot 5 can be pulled from DOWN,
                // but the same request from NORTH returns empty.
                boolean ok = kind == TelsaRia.Kind.CHEST || (kind == TelsaRia.Kind.QUARRY && slot < 27) || (kind == TelsaRia.Kind.GENERATOR && slot == 1) || (kind == TelsaRia.Kind.GRINDER && slot == 1) || (kind == TelsaRia.Kind.ATOMIC && slot == 2) || (kind == TelsaRia.Kind.FURNACE && slot >= 4 && slot < 4 * 2);
                return !ok || (kind != TelsaRia.Kind.CHEST && face != null && face != Direction.DOWN) ? ItemStack.EMPTY : items.extractItem(slot, amount, simulate);
            }
        };
    }

    /**
     * An item counts as an experience source if it is an XP bank or a PowerCrystal; loadBank
     * handles both.
     */
    public static boolean isSource(ItemStack stack) {
        return isBank(stack) || stack.getItem() instanceof PowerCrystal;
    }

    /**
     * Matched purely by the item's registry id, through a fixed namespace and a path suffix, with
     * no class check.
     */
    public static boolean isBank(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace().equals("everyday_works") && BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath().endsWith("xp_bank");
    }

    /**
     * Needs a non-null level. Returns an empty stack when no grinding recipe matches, which
     * isItemValid and tick both treat as "not grindable".
     */
    public ItemStack grindRecipe(ItemStack stack) {
        return level.getRecipeManager().getRecipeFor(TelsaRia.GRINDING_TYPE.get(), new SingleRecipeInput(stack), level).map(holder -> holder.value().assemble(new SingleRecipeInput(stack), level.registryAccess())).orElse(ItemStack.EMPTY);
    }

    /**
     * Fallback table used before a level exists: raw ores give 2 dust, and ingots, including
     * netherite, give 1. Anything else maps to an empty id and returns an empty stack.
     */
    public static ItemStack grind(ItemStack stack) {
        String id = stack.is(Items.RAW_IRON) || stack.is(Items.IRON_INGOT) ? "iron_dust" : stack.is(Items.RAW_COPPER) || stack.is(Items.COPPER_INGOT) ? "copper_dust" : stack.is(Items.RAW_GOLD) || stack.is(Items.GOLD_INGOT) ? "gold_dust" : stack.is(Items.NETHERITE_INGOT) ? "netherite_dust" : "";
        return id.isEmpty() ? ItemStack.EMPTY : new ItemStack(TelsaRia.CONTENT.get(id).get(), stack.is(Items.RAW_IRON) || stack.is(Items.RAW_COPPER) || stack.is(Items.RAW_GOLD) ? 2 : 1);
    }

    // Moves experience from the source slot (power crystal or XP bank) into the XP tank.
    void loadBank() {
        // Picks the source slot per kind; among processing kinds only FURNACE falls through to
        // slot 8.
        int slot = kind == TelsaRia.Kind.BOOK_SHOP ? 9 : kind == TelsaRia.Kind.QUARRY ? 27 : kind == TelsaRia.Kind.SPAWNER || kind == TelsaRia.Kind.CHUNK_LOADER || kind == TelsaRia.Kind.PUMP || kind == TelsaRia.Kind.COLLECTOR || kind == TelsaRia.Kind.DRAINER ? 0 : kind == TelsaRia.Kind.COMPRESSOR ? 1 : kind == TelsaRia.Kind.AUTOCRAFTER ? 18 : kind == TelsaRia.Kind.ATOMIC ? 0 : kind == TelsaRia.Kind.GRINDER ? 2 : 8;
        // Returns early for non-processing kinds and for a slot outside the handler.
        if (!processing() || slot >= items.getSlots()) return;
        ItemStack source = items.getStackInSlot(slot);
        if (source.getItem() instanceof PowerCrystal) {
            // Requests at most 4 units, capped by the free space divided by 20. For example, with
            // 950 fluid stored, (1000-950)/20 = 2 units are requested and 40 fluid is added.
            int made = PowerCrystal.charge(level, source, Math.min(4, (1_000 - xp.getFluidAmount()) / 20));
            if (made > 0)
                xp.fill(new FluidStack(Liquids.XP.get(), made * 20), IFluidHandler.FluidAction.EXECUTE);
            return;
        }
        if (!isBank(source)) return;
        CompoundTag tag = source.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // A bank moves at most 4 units per tick, limited by both its Stored count and the tank
        // space. For example, Stored 3 with an empty tank gives min(4, min(3, 50)) = 3, which adds
        // 60 fluid and leaves Stored at 0.
        int moved = Math.min(4, Math.min(tag.getInt("Stored"), (1_000 - xp.getFluidAmount()) / 20));
        if (moved > 0) {
            xp.fill(new FluidStack(Liquids.XP.get(), moved * 20), IFluidHandler.FluidAction.EXECUTE);
            tag.putInt("Stored", tag.getInt("Stored") - moved);
            // copyTag returned a copy, so the decremented count has to be written back to the
            // stack.
            source.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
            setChanged();
        }
    }

    /**
     * Sets the stored amount directly through deserializeNBT, so the 4,096-per-call extract limit
     * does not apply. It throws on a negative amount or one larger than what is stored. setChanged
     * is called explicitly because this path skips the overridden extractEnergy.
     */
    void consumeEnergy(int amount) {
        if (amount < 0 || amount > energy.getEnergyStored())
            throw new IllegalArgumentException("Invalid energy debit");
        energy.deserializeNBT(level.registryAccess(), IntTag.valueOf(energy.getEnergyStored() - amount));
        setChanged();
    }

    // Checks, and with consume set also takes, the configured XP and energy cost of one operation.
    public boolean pay(boolean consume) {
        // A kind disabled in config can never pay, which halts its work.
        if (!Config.enabled(kind)) return false;
        int xpCost = Config.xp(kind);
        long energyCost = Config.energy(kind);
        // Config holds energy as a long; a cost above int range is treated as unaffordable rather
        // than truncated.
        if (energyCost > Integer.MAX_VALUE) return false;
        int rfCost = (int) energyCost;
        // xpCost is in experience units and compared against fluid at 20 per unit; for example a
        // cost of 2 needs 40 fluid.
        if (xp.getFluidAmount() < xpCost * 20 || energy.getEnergyStored() < rfCost) return false;
        if (consume) {
            xp.drain(xpCost * 20, IFluidHandler.FluidAction.EXECUTE);
            consumeEnergy(rfCost);
        }
        return true;
    }

    /**
     * True if the slot is empty, or if it holds the same item with matching components and the
     * combined count fits. For example, 62 ingots plus 2 fits a 64 stack, but plus 3 does not.
     */
    boolean output(int slot, ItemStack result) {
        ItemStack current = items.getStackInSlot(slot);
        return current.isEmpty() || (ItemStack.isSameItemSameComponents(current, result) && current.getCount() + result.getCount() <= Math.min(current.getMaxStackSize(), items.getSlotLimit(slot)));
    }

    /**
     * Assumes output was checked first: it writes with setStackInSlot, bypassing isItemValid, and
     * then removes one input item.
     */
    void finish(int input, int output, ItemStack result) {
        ItemStack current = items.getStackInSlot(output);
        items.setStackInSlot(output, current.isEmpty() ? result.copy() : current.copyWithCount(current.getCount() + result.getCount()));
        items.extractItem(input, 1, false);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, FactoryEntity be) {
        // Every 20 ticks, staggered by position (floorMod keeps negative position hashes in
        // range), a doppel tank copies the linked tank's fluid for display and clears it when the
        // link is gone.
        if (be.kind == TelsaRia.Kind.DOPPEL_TANK && Math.floorMod(level.getGameTime() + pos.asLong(), 20) == 0) {
            FactoryEntity linked = be.link.resolve();
            FluidStack desired = linked == null ? FluidStack.EMPTY : linked.fluid.getFluid().copy();
            if (!FluidStack.matches(desired, be.fluid.getFluid())) {
                be.fluid.setFluid(desired);
                be.visualDirty = true;
            }
        }
        // Batches visual resyncs to ticks that are a multiple of 5, so repeated tank changes send
        // at most one update in that window.
        if (be.visualDirty && Math.floorMod(level.getGameTime() + pos.asLong(), 5) == 0) {
            be.visualDirty = false;
            be.sync();
        }
        boolean active = false;
        // Leaves the ACTIVE property untouched and skips all work; a disabled chunk loader also
        // releases its chunks.
        if (!Config.enabled(be.kind)) {
            if (be.kind == TelsaRia.Kind.CHUNK_LOADER) be.chunkLoader.release();
            return;
        }
        if (be.kind == TelsaRia.Kind.SPAWNER) {
            // Most branches call loadBank before the helper runs, so XP bought this tick is
            // available to it.
            be.loadBank();
            active = be.spawner.tick();
        } else if (be.kind == TelsaRia.Kind.BOOK_SHOP) be.loadBank();
        else if (be.kind == TelsaRia.Kind.QUARRY) {
            be.loadBank();
            active = be.quarry.tick();
        } else if (be.kind == TelsaRia.Kind.CHUNK_LOADER) {
            be.loadBank();
            active = be.chunkLoader.tick();
        } else if (be.kind == TelsaRia.Kind.DRAINER) {
            be.loadBank();
            active = LifeDrainer.tick(be);
        } else if (be.kind == TelsaRia.Kind.COLLECTOR) {
            be.loadBank();
            active = Collector.tick(be);
        } else if (be.kind == TelsaRia.Kind.PUMP) {
            be.loadBank();
            active = Pump.tick(be);
        } else if (be.kind == TelsaRia.Kind.SHIELD || be.kind == TelsaRia.Kind.SUN || be.kind == TelsaRia.Kind.COMPRESSOR
                || be.kind == TelsaRia.Kind.HARVESTER || be.kind == TelsaRia.Kind.CONTROL) {
            // Among the solar kinds only COMPRESSOR has a source slot.
            if (be.kind == TelsaRia.Kind.COMPRESSOR) be.loadBank();
            active = be.solar.tick();
        } else if (be.kind == TelsaRia.Kind.AUTOCRAFTER) {
            be.loadBank();
            // The autocrafter's result is not used, so its ACTIVE property is set to false.
            be.crafting.tick();
        } else if (be.kind == TelsaRia.Kind.ATOMIC) {
            be.loadBank();
            active = be.atomic.tick();
        } else if (be.processing()) {
            be.loadBank();
            // pay(false) only checks that one operation is affordable; payment happens per lane
            // when the cycle completes.
            if (be.running && be.pay(false)) {
                // A grinder runs one lane (slot 0 into slot 1). A furnace runs four lanes at tier
                // 2 and above, or one lane below that, with lane n feeding output slot n+4.
                int lanes = be.kind == TelsaRia.Kind.GRINDER ? 1 : (be.tier >= 2 ? 4 : 1);
                boolean any = false;
                ArrayList<ItemStack> results = new ArrayList<>();
                for (int lane = 0; lane < lanes; lane++) {
                    ItemStack in = be.items.getStackInSlot(lane);
                    ItemStack result = be.kind == TelsaRia.Kind.GRINDER ? be.grindRecipe(in) : level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(in), level).map(holder -> holder.value().assemble(new SingleRecipeInput(in), level.registryAccess())).orElse(ItemStack.EMPTY);
                    int out = be.kind == TelsaRia.Kind.GRINDER ? 1 : lane + 4;
                    // A lane with no recipe or a full output stores an empty result and is skipped
                    // when the cycle finishes.
                    if (result.isEmpty() || !be.output(out, result))
                        result = ItemStack.EMPTY;
                    else any = true;
                    results.add(result);
                }
                active = any;
                // Progress grows by speed() each tick. The furnace threshold is max(10,
                // 100/(1+tier)): 100, 50, 33 and 25 for tiers 0 to 3. For example, at tier 1 with
                // speed 6, the threshold of 50 is reached on the ninth tick.
                if (any && (be.progress += be.speed()) >= (be.kind == TelsaRia.Kind.GRINDER ? Config.GRINDER_TICKS.get() : Math.max(10, 100 / (1 + be.tier)))) {
                    // Each lane pays separately, so if XP or energy runs out partway, later lanes
                    // skip this cycle while progress still resets.
                    for (int lane = 0; lane < lanes; lane++)
                        if (!results.get(lane).isEmpty() && be.pay(true))
                            be.finish(lane, be.kind == TelsaRia.Kind.GRINDER ? 1 : lane + 4, results.get(lane));
                    be.progress = 0;
                }
                // Progress is lost whenever no lane can work, so a blocked machine restarts from
                // zero.
                if (!any) be.progress = 0;
            }
        } else if (be.kind == TelsaRia.Kind.GENERATOR) {
            int rate = Config.GENERATOR_RATE.get();
            // Burns only when a full rate still fits, so every burning tick adds the whole rate.
            if (be.running && be.energy.getMaxEnergyStored() - be.energy.getEnergyStored() >= rate) {
                // New fuel is taken only once the previous burn has ended, and only if its
                // crafting remainder fits in slot 1.
                if (be.burn == 0) {
                    ItemStack fuel = be.items.getStackInSlot(0);
                    int ticks = fuel.getBurnTime(RecipeType.SMELTING);
                    if (ticks > 0) {
                        ItemStack leftover = fuel.getCraftingRemainingItem();
                        if (leftover.isEmpty() || be.output(1, leftover)) {
                            be.burnTotal = ticks;
                            be.burn = ticks;
                            be.items.extractItem(0, 1, false);
                            if (!leftover.isEmpty()) {
                                ItemStack current = be.items.getStackInSlot(1);
                                // The remainder goes into slot 1, which output has already
                                // confirmed has room.
                                be.items.setStackInSlot(1, current.isEmpty() ? leftover : current.copyWithCount(current.getCount() + leftover.getCount()));
                            }
                        }
                    }
                }
                if (be.burn > 0) {
                    be.burn--;
                    be.energy.receiveEnergy(rate, false);
                    active = true;
                }
            }
            // Energy is pushed every tick, even when the generator is stopped or idle.
            be.pushEnergy();
        } else if (be.kind == TelsaRia.Kind.PIPE) {
            PipeNetwork.tick((ServerLevel) level, be);
            // Pipes push energy every 8 - 2*tier ticks: 8, 6, 4 and 2 for tiers 0 to 3.
            if (level.getGameTime() % (8 - be.tier * 2) == 0) be.pushEnergy();
        }
        // Rewrites the block state only when ACTIVE actually changes, avoiding a block update on
        // every tick.
        if (state.getValue(FactoryBlock.ACTIVE) != active)
            level.setBlock(pos, state.setValue(FactoryBlock.ACTIVE, active), Block.UPDATE_ALL);
        if (active) be.setChanged();
    }

    /**
     * Uses the same source slot mapping as loadBank. The result is 1 + powerLevel/10, with the
     * bonus capped at 10,000; for example, power 55 gives speed 6. Kinds without that slot get
     * speed 1.
     */
    public int speed() {
        int slot = kind == TelsaRia.Kind.BOOK_SHOP ? 9 : kind == TelsaRia.Kind.QUARRY ? 27 : kind == TelsaRia.Kind.SPAWNER || kind == TelsaRia.Kind.CHUNK_LOADER || kind == TelsaRia.Kind.PUMP || kind == TelsaRia.Kind.COLLECTOR || kind == TelsaRia.Kind.DRAINER ? 0 : kind == TelsaRia.Kind.COMPRESSOR ? 1 : kind == TelsaRia.Kind.AUTOCRAFTER ? 18 : kind == TelsaRia.Kind.ATOMIC ? 0 : kind == TelsaRia.Kind.GRINDER ? 2 : 8;
        return slot >= items.getSlots() ? 1 : 1 + Math.min(10_000, PowerCrystal.powerLevel(level, items.getStackInSlot(slot)) / 10);
    }

    // Offers stored energy to neighbours, starting from a rotating side; pipes only receive from fuller blocks.
    public void pushEnergy() {
        // Starting at cursor and advancing it after the loop rotates which neighbour gets first
        // access to the energy.
        for (int i = 0; i < 6; i++) {
            Direction side = Direction.values()[(i + cursor) % 6];
            BlockPos neighbor = worldPosition.relative(side);
            // Skips neighbours in unloaded chunks and those Access.automation denies; pipes pass
            // their own owner, and other kinds pass null.
            if (!level.hasChunkAt(neighbor) || (level instanceof ServerLevel server && !Access.automation(kind == TelsaRia.Kind.PIPE ? pipe.owner : null, server, worldPosition, neighbor)))
                continue;
            IEnergyStorage target = level.getCapability(Capabilities.EnergyStorage.BLOCK, neighbor, side.getOpposite());
            // Energy goes to a neighbouring pipe only when this block holds more than it does; for
            // example, 300 against a pipe holding 300 is skipped.
            if (target == null || !target.canReceive() || (level.getBlockEntity(neighbor) instanceof FactoryEntity connected && connected.kind == TelsaRia.Kind.PIPE && energy.getEnergyStored() <= connected.energy.getEnergyStored()))
                continue;
            // Sends up to 256 per side: simulate, extract what the target accepted, insert for
            // real, and take back any part the target then refuses.
            int draw = Math.min(256, energy.getEnergyStored());
            int accepted = target.receiveEnergy(draw, true);
            if (accepted > 0) {
                int removed = energy.extractEnergy(accepted, false);
                int used = target.receiveEnergy(removed, false);
                if (used < removed) energy.receiveEnergy(removed - used, false);
            }
        }
        cursor = (cursor + 1) % 6;
    }

    /**
     * Each helper writes its own keys into the same tag, and energy is stored as a plain int under
     * Energy.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("QuarryIndex", quarry.index);
        spawner.save(tag);
        bookShop.save(tag);
        chunkLoader.save(tag);
        if (owner != null) tag.putUUID("Owner", owner);
        tag.putInt("LatchColor", latchColor);
        tag.putInt("WorkLength", workLength);
        tag.putInt("WorkWidth", workWidth);
        solar.save(tag);
        link.save(tag);
        deep.save(tag, registries);
        crafting.save(tag, registries);
        atomic.save(tag);
        pipe.save(tag, registries);
        tag.put("Items", items.serializeNBT(registries));
        tag.put("Fluid", fluid.writeToNBT(registries, new CompoundTag()));
        tag.put("XP", xp.writeToNBT(registries, new CompoundTag()));
        tag.putInt("Energy", energy.getEnergyStored());
        tag.putInt("Progress", progress);
        tag.putInt("Burn", burn);
        tag.putInt("BurnTotal", burnTotal);
        tag.putBoolean("Running", running);
        tag.putUUID("Identity", identity);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A negative saved quarry index is raised to 0.
        quarry.index = Math.max(0, tag.getInt("QuarryIndex"));
        spawner.load(tag);
        bookShop.load(tag);
        chunkLoader.load(tag);
        owner = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        latchColor = tag.contains("LatchColor") ? tag.getInt("LatchColor") : -1;
        // Clamped to 3..33 and forced odd, matching the default of 3.
        workLength = PipeOptions.clamp(tag.getInt("WorkLength"), 3, 33) | 1;
        workWidth = PipeOptions.clamp(tag.getInt("WorkWidth"), 3, 33) | 1;
        // Only the client takes OpenCount from a full load; the server keeps its live count.
        if (level != null && level.isClientSide) openCount = tag.getInt("OpenCount");
        solar.load(tag);
        link.load(tag);
        deep.load(tag, registries);
        crafting.load(tag, registries);
        atomic.load(tag);
        pipe.load(tag, registries);
        if (level != null && level.isClientSide) pipe.loadVisual(tag, registries);
        // Size is overwritten with this entity's slot count, so the handler keeps the slot count
        // its kind needs whatever size was saved.
        CompoundTag saved = tag.getCompound("Items").copy();
        saved.putInt("Size", items.getSlots());
        items.deserializeNBT(registries, saved);
        fluid.readFromNBT(registries, tag.getCompound("Fluid"));
        xp.readFromNBT(registries, tag.getCompound("XP"));
        // Energy is first drained, then set to the saved value clamped into 0..capacity.
        energy.extractEnergy(energy.getEnergyStored(), false);
        energy.deserializeNBT(registries, IntTag.valueOf(Math.max(0, Math.min(energy.getMaxEnergyStored(), tag.getInt("Energy")))));
        progress = tag.getInt("Progress");
        burn = tag.getInt("Burn");
        burnTotal = tag.getInt("BurnTotal");
        // Running defaults to true when the tag has no entry for it.
        running = !tag.contains("Running") || tag.getBoolean("Running");
        // Keeps the random identity when the tag has none.
        if (tag.hasUUID("Identity")) identity = tag.getUUID("Identity");
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, FactoryEntity be) {
        // visualAge counts up and stops at 100.
        if (be.pipe.visualAge < 100)
            be.pipe.visualAge++;
        be.oldLid = be.lid;
        // The lid moves 0.1 per tick toward open or closed, so a full swing takes 10 ticks; oldLid
        // keeps the previous value.
        be.lid = Mth.clamp(be.lid + (be.openCount > 0 ? 0.1F : -0.1F), 0, 1);
    }

    public void open() {
        // Each open and close resyncs, so clients see the lid state change.
        openCount++;
        sync();
    }

    public void close() {
        // The count never drops below zero, even on unmatched closes.
        openCount = Math.max(0, openCount - 1);
        sync();
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        super.handleUpdateTag(tag, registries);
        // Reads the viewer count that getUpdateTag adds, which is outside the normal saved data.
        openCount = tag.getInt("OpenCount");
    }

    /**
     * Marks the entity dirty and, on the server, sends a block update that carries getUpdateTag
     * through getUpdatePacket.
     */
    public void sync() {
        setChanged();
        if (level != null && !level.isClientSide)
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    /**
     * The full saved state plus OpenCount and the pipe visuals, used both for chunk loads and for
     * sync packets.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = saveWithoutMetadata(registries);
        tag.putInt("OpenCount", openCount);
        pipe.saveVisual(tag, registries);
        return tag;
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    public ItemStack solarItem() {
        // Builds a solar shield item carrying the current power and the solar state as block
        // entity data.
        ItemStack stack = new ItemStack(TelsaRia.CONTENT.get("solar_shield").get());
        SolarShieldItem.power(stack, solar.power);
        CompoundTag data = new CompoundTag();
        solar.save(data);
        BlockItem.setBlockEntityData(stack, TelsaRia.ENTITY.get(), data);
        return stack;
    }

    /**
     * Proxies every call to the linked entity's main tank, resolved fresh on each call. With no
     * link, it reports empty and accepts nothing; capacity comes from this entity's tier.
     */
    public IFluidHandler linkFluids() {
        return new IFluidHandler() {
            IFluidHandler target() {
                FactoryEntity linked = link.resolve();
                return linked == null ? null : linked.fluid;
            }

            @Override
            public int getTanks() {
                return 1;
            }

            @Override
            public FluidStack getFluidInTank(int tank) {
                IFluidHandler target = target();
                return target == null ? FluidStack.EMPTY : target.getFluidInTank(tank);
            }

            @Override
            public int getTankCapacity(int tank) {
                return new int[]{8_000, 32_000, 128_000, 512_000}[tier];
            }

            @Override
            public boolean isFluidValid(int tank, FluidStack stack) {
                IFluidHandler target = target();
                return target != null && target.isFluidValid(tank, stack);
            }

            @Override
            public int fill(FluidStack resource, FluidAction action) {
                IFluidHandler target = target();
                return target == null ? 0 : target.fill(resource, action);
            }

            @Override
            public FluidStack drain(FluidStack resource, FluidAction action) {
                IFluidHandler target = target();
                return target == null ? FluidStack.EMPTY : target.drain(resource, action);
            }

            @Override
            public FluidStack drain(int maxDrain, FluidAction action) {
                IFluidHandler target = target();
                return target == null ? FluidStack.EMPTY : target.drain(maxDrain, action);
            }
        };
    }

    public IItemHandlerModifiable linkItems() {
        return new IItemHandlerModifiable() {
            // Resolves the link on each call; a slot beyond the linked handler's size acts as if
            // unlinked.
            IItemHandler target(int slot) {
                FactoryEntity linked = link.resolve();
                return linked == null || slot >= linked.items.getSlots() ? null : linked.items;
            }

            @Override
            public int getSlots() {
                // The slot count comes from this entity's tier, and slots the linked chest lacks
                // appear empty and refuse items.
                return new int[]{54, 108, 144, 180}[tier];
            }

            @Override
            public int getSlotLimit(int slot) {
                return 64;
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                IItemHandler target = target(slot);
                return target != null && target.isItemValid(slot, stack);
            }

            @Override
            public ItemStack getStackInSlot(int slot) {
                IItemHandler target = target(slot);
                return target == null ? ItemStack.EMPTY : target.getStackInSlot(slot);
            }

            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                IItemHandler target = target(slot);
                return target == null ? stack : target.insertItem(slot, stack, simulate);
            }

            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                IItemHandler target = target(slot);
                return target == null ? ItemStack.EMPTY : target.extractItem(slot, amount, simulate);
            }

            @Override
            public void setStackInSlot(int slot, ItemStack stack) {
                IItemHandler target = target(slot);
                if (target instanceof IItemHandlerModifiable modifiable)
                    modifiable.setStackInSlot(slot, stack);
            }
        };
    }

    @Override
    public Component getDisplayName() {
        return getBlockState().getBlock().getName();
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return kind == TelsaRia.Kind.BOOK_SHOP ? new BookShopMenu(id, inv, this) : kind == TelsaRia.Kind.DOPPEL_CHEST ? new MirrorMenu(id, inv, this) : new FactoryMenu(id, inv, this);
    }
}
