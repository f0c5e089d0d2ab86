/*
 * JUnit tests that load the mod once, place factory blocks by item name along the x axis of one
 * level, feed them XP fluid and energy, advance the level tick by tick, and check the results
 * through fields and capabilities. JUnit makes a new instance for each test, so each test gets its
 * own level and player, but Config values and the registries are static and shared. A test that
 * disables a kind must therefore turn it back on, or later tests would see it disabled.
 */
package dev.telsaria;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.neoforged.fml.*;
import net.neoforged.neoforge.capabilities.*;
import net.neoforged.neoforge.fluids.*;
import net.neoforged.neoforge.fluids.capability.*;
import net.neoforged.neoforge.items.*;
import org.junit.jupiter.api.*;

class FactoryTest {
    /**
     * Short alias for executing fluid transfers rather than simulating them.
     */
    static final IFluidHandler.FluidAction RUN = IFluidHandler.FluidAction.EXECUTE;
    final ServerLevel level = new ServerLevel();
    final Player player = new Player();

    @BeforeAll
    static void start() throws ReflectiveOperationException {
        // Runs the mod's registration once for the whole class, so CONTENT holders resolve in
        // every test.
        ModLoader.load(TelsaRia.class);
    }

    /**
     * Places the named block item at (x, 0, 0) as player, so the entity it returns records
     * player's UUID as owner.
     */
    FactoryEntity place(String name, int x) {
        ItemStack stack = item(name);
        ((BlockItem) stack.getItem()).place(level, new BlockPos(x, 0, 0), player, stack);
        return (FactoryEntity) level.getBlockEntity(new BlockPos(x, 0, 0));
    }

    static ItemStack item(String name) {
        return new ItemStack(TelsaRia.CONTENT.get(name).get());
    }

    /**
     * Replaces all custom data with one int key, e.g. Power 100 on a crystal.
     */
    static ItemStack with(ItemStack stack, String key, int value) {
        CompoundTag tag = new CompoundTag();
        tag.putInt(key, value);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }

    /**
     * Gives 1000 units of XP fluid and 4096 energy; the expected numbers below start from these.
     */
    static FactoryEntity supply(FactoryEntity be) {
        be.xp.fill(new FluidStack(Liquids.XP.get(), 1_000), RUN);
        be.energy.receiveEnergy(4_096, false);
        return be;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    <T> T cap(Capabilities.Block<T> capability, FactoryEntity be, Direction side) {
        return level.getCapability(capability, be.getBlockPos(), side);
    }

    @Test
    void modStartsWithContentAndCapabilities() {
        // A tier 0 chest exposes 54 slots on the unsided port, and a chest has no energy port at
        // all.
        assertEquals(54, cap(Capabilities.ItemHandler.BLOCK, place("chest_0", 0), null).getSlots());
        assertNull(cap(Capabilities.EnergyStorage.BLOCK, place("chest_0", 1), null));
    }

    @Test
    void furnaceRunsLanesByTierAndPaysEachResult() {
        // Both furnaces get raw iron in slot 0 and raw gold in slot 1.
        FactoryEntity low = supply(place("furnace_0", 0)), high = supply(place("furnace_2", 2));
        for (FactoryEntity be : new FactoryEntity[]{low, high}) {
            be.items.insertItem(0, new ItemStack(Items.RAW_IRON), false);
            be.items.insertItem(1, new ItemStack(Items.RAW_GOLD), false);
        }
        tick(50);
        // After 50 ticks the tier 2 furnace has finished two results, one per lane, each paid with
        // 20 XP fluid: 1000 − 40 = 960.
        assertEquals(1_000 - 2 * 20, high.xp.getFluidAmount());
        tick(50);
        // By 100 ticks the tier 0 furnace has smelted only the iron into slot 4, leaving gold's
        // output slot 5 empty, and that one result cost the default 100 energy.
        assertTrue(low.items.getStackInSlot(4).is(Items.IRON_INGOT) && low.items.getStackInSlot(5).isEmpty());
        assertEquals(4_096 - 100, low.energy.getEnergyStored());
    }

    @Test
    void unpaidOrDisabledMachinesKeepTheirProgress() {
        FactoryEntity be = place("furnace_0", 0);
        be.items.insertItem(0, new ItemStack(Items.RAW_IRON), false);
        // Five ticks unpaid and five ticks disabled must leave progress at 30; the one paid,
        // enabled tick adds 1, giving 31.
        be.progress = 30;
        tick(5);
        supply(be);
        // Config is shared, so the kind is enabled again before the assertion.
        Config.ENABLED.get(TelsaRia.Kind.FURNACE).set(false);
        tick(5);
        Config.ENABLED.get(TelsaRia.Kind.FURNACE).set(true);
        tick(1);
        assertEquals(31, be.progress);
    }

    @Test
    void grinderTakesOnlyGrindableItemsAndUsesTheDataRecipes() {
        FactoryEntity be = supply(place("grinder_0", 0));
        // A book has no grinding recipe, so the handler hands it back unchanged.
        assertFalse(be.items.insertItem(0, new ItemStack(Items.BOOK), false).isEmpty());
        be.items.insertItem(0, new ItemStack(Items.RAW_COPPER), false);
        // One grinder cycle of GRINDER_TICKS ticks, 100 by default, turns raw copper into two
        // copper dust in slot 1, the count the data recipe gives.
        tick(Config.GRINDER_TICKS.get());
        assertTrue(ItemStack.isSameItemSameComponents(be.items.getStackInSlot(1), item("copper_dust").copyWithCount(2)));
    }

    @Test
    void generatorBurnsFuelWhoseRemainderFitsAndPushesEnergy() {
        FactoryEntity generator = place("generator_0", 0), battery = place("battery_0", 1);
        // The lava bucket burns and its empty bucket lands in slot 1.
        generator.items.insertItem(0, new ItemStack(Items.LAVA_BUCKET), false);
        tick(10);
        assertTrue(generator.items.getStackInSlot(1).is(Items.BUCKET));
        // The generator pushes GENERATOR_RATE per tick into the adjacent battery: 10 × 40 = 400
        // with defaults.
        assertEquals(10 * Config.GENERATOR_RATE.get(), battery.energy.getEnergyStored());
        // With coal in slot 1 the empty bucket has nowhere to go, so a second lava bucket stays in
        // slot 0 even with burn reset to 0.
        generator.items.setStackInSlot(1, new ItemStack(Items.COAL));
        generator.items.insertItem(0, new ItemStack(Items.LAVA_BUCKET), false);
        generator.burn = 0;
        tick(1);
        assertFalse(generator.items.getStackInSlot(0).isEmpty());
    }

    @Test
    void pipesPassEnergyOnlyToEmptierPipesOnTheirPeriod() {
        // Three tier 3 pipes in a row: fuller at x −1 with 2000, source at x 0 with 1000, emptier
        // at x 1 with 0.
        FactoryEntity source = place("pipe_3", 0), emptier = place("pipe_3", 1), fuller = place("pipe_3", -1);
        source.energy.receiveEnergy(1_000, false);
        fuller.energy.receiveEnergy(2_000, false);
        tick(2);
        // Within two ticks the source passes 256 to the emptier, and the fuller passes 256 to the
        // source, which holds less than it does.
        assertEquals(256, emptier.energy.getEnergyStored());
        assertEquals(2_000 - 256, fuller.energy.getEnergyStored());
    }

    @Test
    void crystalOrBankFillsTheXpTank() {
        FactoryEntity furnace = place("furnace_0", 0), quarry = place("quarry_0", 1);
        // Slot 8 takes a crystal with Power 100.
        furnace.items.insertItem(8, with(item("power_crystal"), "Power", 100), false);
        // Registers an extra xp_bank item under another namespace; the quarry reads its Stored
        // count from slot 27.
        Item bank = Registry.register(BuiltInRegistries.ITEM, "everyday_works:xp_bank", new Item(new Item.Properties()));
        quarry.items.insertItem(27, with(new ItemStack(bank), "Stored", 3), false);
        tick(2);
        // Two ticks at 4 points each, 20 fluid per point, give 2 × 4 × 20 = 160 in the furnace's
        // tank, and with the crystal in place speed reads 11.
        assertEquals(2 * 4 * 20, furnace.xp.getFluidAmount());
        assertEquals(11, furnace.speed());
        // The bank's 3 stored points become 3 × 20 = 60 fluid in the quarry.
        assertEquals(3 * 20, quarry.xp.getFluidAmount());
    }

    @Test
    void portsFollowKindAndSide() {
        FactoryEntity furnace = place("furnace_0", 0), generator = place("generator_0", 1);
        furnace.items.setStackInSlot(4, new ItemStack(Items.IRON_INGOT));
        // UP and DOWN give different views of the same furnace.
        IItemHandler up = cap(Capabilities.ItemHandler.BLOCK, furnace, Direction.UP), down = cap(Capabilities.ItemHandler.BLOCK, furnace, Direction.DOWN);
        // From below, input slot 0 refuses raw iron; from above, crystal slot 8 refuses a crystal;
        // output slot 4 gives items only from below.
        assertFalse(down.insertItem(0, new ItemStack(Items.RAW_IRON), false).isEmpty());
        assertFalse(up.insertItem(8, item("power_crystal"), false).isEmpty());
        assertTrue(up.extractItem(4, 1, false).isEmpty());
        assertFalse(down.extractItem(4, 1, false).isEmpty());
        // The unsided fluid port takes XP but gives none back, and the generator's energy port
        // takes nothing.
        IFluidHandler xp = cap(Capabilities.FluidHandler.BLOCK, furnace, null);
        assertEquals(100, xp.fill(new FluidStack(Liquids.XP.get(), 100), RUN));
        assertTrue(xp.drain(100, RUN).isEmpty());
        assertEquals(0, cap(Capabilities.EnergyStorage.BLOCK, generator, null).receiveEnergy(100, false));
    }

    @Test
    void chestsAndTanksSizeByTier() {
        // A tier 3 chest has 180 slots, and a tier 1 tank takes only 32000 of a 40000 fill.
        assertEquals(180, cap(Capabilities.ItemHandler.BLOCK, place("chest_3", 0), null).getSlots());
        assertEquals(32_000, cap(Capabilities.FluidHandler.BLOCK, place("tank_1", 1), null).fill(new FluidStack(Liquids.SOUP.get(), 40_000), RUN));
    }

    @Test
    void unlinkedDoppelBlocksHoldAndAcceptNothing() {
        // An unlinked tier 1 doppel chest still reports 108 slots but takes no item, and a doppel
        // tank takes no fluid.
        IItemHandler mirror = cap(Capabilities.ItemHandler.BLOCK, place("doppel_chest_1", 0), null);
        assertEquals(108, mirror.getSlots());
        assertFalse(mirror.insertItem(0, new ItemStack(Items.BOOK), false).isEmpty());
        assertEquals(0, cap(Capabilities.FluidHandler.BLOCK, place("doppel_tank_0", 1), null).fill(new FluidStack(Liquids.SOUP.get(), 10), RUN));
    }

    @Test
    void deepStorageHoldsOneItemInBulk() {
        IItemHandler deep = cap(Capabilities.ItemHandler.BLOCK, place("deep_0", 0), null);
        // Five stacks of 64 raw iron, 320 in all, go into the one slot and a book is refused; one
        // extract gives at most 64 even when 100 are asked, leaving 256.
        for (int i = 0; i < 5; i++) deep.insertItem(0, new ItemStack(Items.RAW_IRON, 64), false);
        assertFalse(deep.insertItem(0, new ItemStack(Items.BOOK), false).isEmpty());
        assertEquals(64, deep.extractItem(0, 100, false).getCount());
        assertEquals(4 * 64, deep.getStackInSlot(0).getCount());
    }

    @Test
    void usingABlockOpensItsMenuAndTheLidFollowsTheViewers() {
        FactoryEntity chest = place("chest_0", 0);
        // Using the chest opens a FactoryMenu, whose constructor raises openCount to 1.
        Block.use(level, player, chest.getBlockPos());
        assertEquals(1, chest.openCount);
        // A second entity on a client-side level receives the chest's update tag, so the viewer
        // count reaches the client, and one clientTick opens the lid by 0.1.
        FactoryEntity client = new FactoryEntity(chest.getBlockPos(), chest.getBlockState());
        client.setLevel(new Level(true));
        client.handleUpdateTag(chest.getUpdatePacket().getTag(), level.registryAccess());
        FactoryEntity.clientTick(client.getLevel(), null, null, client);
        assertEquals(0.1F, client.lid);
        // Closing the container runs removed, which calls close and drops the count to 0.
        player.closeContainer();
        assertEquals(0, chest.openCount);
        // A doppel chest opens a MirrorMenu instead.
        Block.use(level, player, place("doppel_chest_0", 1).getBlockPos());
        assertInstanceOf(MirrorMenu.class, player.containerMenu);
    }

    @Test
    void chunkLoaderForcesItsChunkWhilePaidAndEnabled() {
        // One paid tick forces the chunk, and one tick with the kind disabled releases it.
        supply(place("chunk_loader_0", 0));
        tick(1);
        assertFalse(level.getForcedChunks().isEmpty());
        Config.ENABLED.get(TelsaRia.Kind.CHUNK_LOADER).set(false);
        tick(1);
        Config.ENABLED.get(TelsaRia.Kind.CHUNK_LOADER).set(true);
        // No tick has run since re-enabling, so this sees the state left by the disabled tick.
        assertTrue(level.getForcedChunks().isEmpty());
    }

    @Test
    void saveAndLoadKeepTheStateAndFixTheWorkSize() {
        FactoryEntity be = supply(place("deep_0", 0)), loaded = place("deep_0", 1), chest = place("chest_1", 2), small = place("chest_0", 3);
        // 70 books exceed a normal stack and fit only because deep storage's slot has no stack
        // cap.
        be.deep.insertItem(0, new ItemStack(Items.BOOK, 70), false);
        // The tier 1 chest holds books in slots 100 and 3; loading it into a tier 0 chest keeps
        // slot 3 and the 54-slot size, so slot 100 is not kept.
        chest.items.insertItem(100, new ItemStack(Items.BOOK), false);
        chest.items.insertItem(3, new ItemStack(Items.BOOK), false);
        small.loadWithComponents(chest.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        assertTrue(small.items.getStackInSlot(3).is(Items.BOOK) && small.items.getSlots() == 54);
        be.progress = 7;
        be.running = false;
        // A workLength of 4 is saved but comes back as 5 after loading.
        be.workLength = 4;
        loaded.loadWithComponents(be.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        assertEquals(70, loaded.deep.getStackInSlot(0).getCount());
        assertEquals(4_096, loaded.energy.getEnergyStored());
        assertEquals(7, loaded.progress);
        assertFalse(loaded.running);
        assertEquals(5, loaded.workLength);
        // identity and owner survive the copy, so the loaded block keeps the placer's UUID.
        assertEquals(be.identity, loaded.identity);
        assertEquals(player.getUUID(), loaded.owner);
    }
}
